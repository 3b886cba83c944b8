/*
 * Handles the positive button of the add-contact dialog: non-empty input text is saved to the
 * list's contact store, and then the list reloads.
 */
package com.zenbelor.speaksms;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

class AddContactDialogListener implements DialogInterface.OnClickListener {

    private final EditText input;
    final WhiteContactList list;

    AddContactDialogListener(WhiteContactList list, EditText input){
    	this.list = list;
    	this.input = input;
    }

    @Override
    public void onClick(DialogInterface dInt, int i) {
    	Editable val = input.getText();
    	if(val.length() > 0){
    		// store the entered contact
    		list.contactStore.saveContact(val.toString(), null, true);
    	}
    	// reload the contact list
    	list.loadContacts();
    }
    
}
