/*
 * Negative-button handler for the dialog that WhiteContactList opens from menu item 2. Its onClick
 * does nothing, so the button only closes the dialog.
 */
package com.zenbelor.speaksms;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final WhiteContactList activity;

    CancelClickListener(WhiteContactList contactlist) {
        super();
        activity = contactlist;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
