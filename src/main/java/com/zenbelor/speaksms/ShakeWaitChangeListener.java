/*
 * Forwards a changed shake wait preference, as a String, to Main.updateShakeWaitSummary. It
 * returns true so the value is stored.
 */
package com.zenbelor.speaksms;

import android.preference.Preference;

class ShakeWaitChangeListener implements Preference.OnPreferenceChangeListener {
    final Main activity;

    ShakeWaitChangeListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		activity.updateShakeWaitSummary(((String) newValue));
		return true;
	}
}
