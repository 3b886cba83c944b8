/*
 * Forwards a changed shake threshold preference, as a String, to Main.updateShakeThresholdSummary.
 * It returns true so the value is stored.
 */
package com.zenbelor.speaksms;

import android.preference.Preference;

class ShakeThresholdChangeListener implements Preference.OnPreferenceChangeListener {
    final Main activity;

    ShakeThresholdChangeListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		activity.updateShakeThresholdSummary(((String) newValue));
		return true;
	}
}
