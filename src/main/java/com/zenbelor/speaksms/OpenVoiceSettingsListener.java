/*
 * Opens the Voice_settings activity from Main when its preference is clicked. It returns true to
 * mark the click as handled.
 */
package com.zenbelor.speaksms;

import android.content.Intent;
import android.preference.Preference;

class OpenVoiceSettingsListener implements Preference.OnPreferenceClickListener {
    final Main activity;

    OpenVoiceSettingsListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, Voice_settings.class);
		activity.startActivity(intent);
		return true;
	}
}
