/*
 * Opens the WhiteContactList activity from Main when its preference is clicked. It returns true so
 * the click counts as handled.
 */
package com.zenbelor.speaksms;

import android.content.Intent;
import android.preference.Preference;

class OpenWhiteListListener implements Preference.OnPreferenceClickListener {
    final Main activity;

    OpenWhiteListListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, WhiteContactList.class);
		activity.startActivity(intent);
		return true;
	}
}
