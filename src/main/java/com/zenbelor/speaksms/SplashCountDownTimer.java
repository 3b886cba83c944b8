/*
 * Counts down the given time in milliseconds and calls the splash screen's onSplashFinished when
 * it ends. The ticks in between do nothing.
 */
package com.zenbelor.speaksms;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
	final splash_screen screen;
	

	SplashCountDownTimer(splash_screen SplashScreen, long time, long interval) {
		super(time, interval);
		screen = SplashScreen;
	}

	@Override
	public void onFinish() {
		screen.onSplashFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
