/*
 * Starts SpeakService with the boolean extra "stopNow" set to true when the preference is clicked.
 * It returns true to consume the click.
 */
package com.zenbelor.speaksms;

import android.content.Intent;
import android.preference.Preference;

class StopSpeakListener implements Preference.OnPreferenceClickListener {
    final Main activity;

    StopSpeakListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getBaseContext(), SpeakService.class);
        intent.putExtra("stopNow", true);
        activity.startService(intent);
        return true;
	}
}
