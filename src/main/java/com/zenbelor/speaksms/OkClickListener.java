/*
 * Positive-button handler for the empty white-list notice. onClick does nothing, so pressing OK
 * only closes the dialog.
 */
package com.zenbelor.speaksms;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
	final LoadWhiteListTask task;

	OkClickListener(LoadWhiteListTask loadwhitelisttask) {
		super();
		task = loadwhitelisttask;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
