/*
 * Checks the launch path: the package's launcher intent names splash_screen, and nothing else
 * starts until two seconds have passed on the main looper. Then Main is started, the splash is
 * finishing, and Main builds with its advanced screen present.
 */
package com.zenbelor.speaksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsSplashThenMain() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(splash_screen.class.getName(), launch.getComponent().getClassName());
		splash_screen splash = Robolectric.buildActivity(splash_screen.class, launch).setup().get();
		// Right after setup the countdown has not run out, so no activity has been started yet.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Two seconds matches the 2000 ms total passed to the countdown in splash_screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Main is built from the very intent the splash sent, not a fresh one.
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		assertNotNull(main.findPreference("adv"));
	}
}
