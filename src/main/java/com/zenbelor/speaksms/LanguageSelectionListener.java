/*
 * Stores the chosen spinner item's text under the "lang" key and commits it at once.
 */
package com.zenbelor.speaksms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

public class LanguageSelectionListener implements OnItemSelectedListener {
	final Voice_settings settings;

	public LanguageSelectionListener(Voice_settings voiceValue) {
		this.settings=voiceValue;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int i, long id) {
		// The item's toString() text is saved as it is, so the spinner entries are the stored
		// values.
		settings.editor.putString("lang", parent.getItemAtPosition(i).toString());
        settings.editor.commit();
	}
	/**
	 * Clearing the selection leaves the last stored language in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> span) {
	}
}
