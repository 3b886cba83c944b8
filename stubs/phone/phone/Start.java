/*
 * The phone's part in starting the app, not a test: under Robolectric it opens the manifest's
 * launcher activity, lets the splash countdown end, opens the activity that the splash starts,
 * and prints what that screen shows. Run by the README's start command.
 */
package phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(ContactsProvider.class, "contacts");
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launch);
		System.out.println("Opened " + splash.getClass().getName());
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		Activity screen = open(Shadows.shadowOf(splash).getNextStartedActivity());
		System.out.println("Now showing " + screen.getClass().getName() + ", titled \"" + screen.getTitle() + "\"");
		if (screen instanceof PreferenceActivity) {
			PreferenceScreen preferences = ((PreferenceActivity) screen).getPreferenceScreen();
			for (int i = 0; i < preferences.getPreferenceCount(); i++) {
				Preference preference = preferences.getPreference(i);
				System.out.println("  " + preference.getTitle()
						+ (preference.getSummary() == null ? "" : " -- " + preference.getSummary()));
			}
		}
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
