/*
 * Cancels the delete confirmation dialog, so the contact store and the list stay as they were.
 */
package com.zenbelor.speaksms;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final ContactLongClickListener parent; 
	
	DeleteCancelListener(ContactLongClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dInt, int i) {
		dInt.cancel();
    }
}
