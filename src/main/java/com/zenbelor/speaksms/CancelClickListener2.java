package com.zenbelor.speaksms;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

	final ContactLongClickListener parent; 
	
	CancelClickListener2(ContactLongClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dInt, int i) {
		// No leaves the contact untouched and only closes the dialog.
		dInt.cancel();
    }
}
