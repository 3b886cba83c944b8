package com.zenbelor.speaksms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen: counts down, then opens the settings screen and closes itself.
 */
public class splash_screen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SplashCountDownTimer(this, 2000, 1000).start();
	}

	void onSplashFinished() {
		startActivity(new Intent(this, Main.class));
		finish();
	}
}
