/*
 * Styles a preference screen when it is clicked. It gives the screen's dialog window the app
 * background, makes the activity's list transparent and then reloads the main layout.
 */
package com.zenbelor.speaksms;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.apptech.callandsmsreaderfree.R;

class ScreenStyleClickListener implements OnPreferenceClickListener {

    final Main activity;

    ScreenStyleClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // set the preference dialog's background
        PreferenceScreen preferenceScreen = (PreferenceScreen) preference;

        Dialog preferenceDialog = preferenceScreen.getDialog();
        Window preferenceDialogWindow = preferenceDialog.getWindow();

        preferenceDialogWindow.setBackgroundDrawableResource(R.drawable.background);
        activity.getListView().setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache color hint keeps the list from filling in a solid color behind its
        // rows while scrolling.
        activity.getListView().setCacheColorHint(Color.TRANSPARENT);

        activity.setContentView(R.layout.main);
        // Returning false lets the default click handling for the screen go on.
        return false;
    }
}
