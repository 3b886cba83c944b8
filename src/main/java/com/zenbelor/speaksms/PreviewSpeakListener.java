/*
 * Starts SpeakService when the preference is clicked, passing the preview_speak string resource
 * under the "text" extra. It returns true to consume the click.
 */
package com.zenbelor.speaksms;

import android.content.Intent;
import android.preference.Preference;

import com.apptech.callandsmsreaderfree.R;

class PreviewSpeakListener implements Preference.OnPreferenceClickListener {
    final Main activity;

    PreviewSpeakListener(Main main) {
		activity = main;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getBaseContext(), SpeakService.class);
        intent.putExtra("text", activity.getString(R.string.preview_speak));
        activity.startService(intent);
        return true;
	}
}
