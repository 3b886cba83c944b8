/*
 * Passes a changed delay preference value, as a String, to Main.updateDelaySummary. It returns
 * true so the new value is stored.
 */
package com.zenbelor.speaksms;

import android.preference.Preference;

class DelayChangeListener implements Preference.OnPreferenceChangeListener {
    final Main activity;

    DelayChangeListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		activity.updateDelaySummary(((String) newValue));
		return true;
	}
}
