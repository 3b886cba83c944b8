/*
 * Saves each contact queued on the Add_Contacts screen through the activity's helper and copies
 * newly saved ones into WhiteContactList's static list and adapter. It then clears every selection
 * record so the screen starts over.
 */
package com.zenbelor.speaksms;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class AddContactsButtonListener implements View.OnClickListener {
    final Add_Contacts activity;

    AddContactsButtonListener(Add_Contacts contacts) {
    	activity = contacts;
	}

	public void onClick(View view) {
        
    	// The helper is opened once, before any saveContact call in the loop.
    	activity.helper.open();
		
		for(int i=0; i < activity.itemsToAdd.size(); i++)
		{
			Log.d("", "selected name checked : "+((Person) activity.itemsToAdd.get(i)).name);
			Log.d("", "selected no. checked : "+((Person) activity.itemsToAdd.get(i)).number);
			
			String id = activity.helper.saveContact(((Person) activity.itemsToAdd.get(i)).number, ((Person) activity.itemsToAdd.get(i)).name, true);
			// Only a non-null id appends to the static whiteList and refreshes its adapter. A null
			// id still shows the toast but adds no row.
			if(id != null)
	        {
				 
				// The white list holds rows as stored: contact_text (the number) first, contact_id second.
				WhiteContactList.whiteList.add(new Person(((Person) activity.itemsToAdd.get(i)).number, ((Person) activity.itemsToAdd.get(i)).name));
				WhiteContactList.contactAdapter.notifyDataSetChanged();
	        }
			Log.d("", ""+"Contact added :"+activity.displayName);
			Toast.makeText(activity, "Contact successfully added to "+"Whitelist.\n"+ ((Person) activity.itemsToAdd.get(i)).number+" - "+((Person) activity.itemsToAdd.get(i)).name, Toast.LENGTH_LONG).show();
			
		}
		
		// Entries are reset to 0 rather than removed, so the array keeps its length.
		for(int k=0; k < activity.checkedPositions.length; k++)
		{
			activity.checkedPositions[k] = 0;
		}
		// Nothing stays ticked: every row and the select-all box are cleared.
		for(int k=0; k < activity.selectedItems.size(); k++)
		{
			activity.selectedItems.set(k, false);
		}
		activity.selectAllBox.setChecked(false);
		
		activity.adapter.notifyDataSetChanged();
		// itemsToAdd is emptied only after the loop has read every entry.
		activity.itemsToAdd.clear();
    	
    }
}
