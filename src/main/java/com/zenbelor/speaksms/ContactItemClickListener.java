/*
 * Handles a tap on a row of the Add_Contacts list by flipping that row's selection, based on the
 * state of the row's check box before the tap.
 */
package com.zenbelor.speaksms;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.apptech.callandsmsreaderfree.R;

/**
 * Toggles one row on the Add_Contacts screen, keeping selectedItems, selectedNumbers and
 * itemsToAdd in step.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final Add_Contacts activity;
    
    ContactItemClickListener(Add_Contacts add_contacts) {
        super();
        activity = add_contacts;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) 
    {
        // The tapped row's box replaces whatever the shared checkBox field last held, for example
        // from getView.
        activity.checkBox = view.findViewById(R.id.checkBox1);
        
        // A box that is ticked now means this tap deselects: the flag goes false and the contact
        // at position i leaves both lists.
        if(activity.checkBox.isChecked())
		{
			activity.selectedItems.set(i, false);
			activity.selectedNumbers.remove(activity.allItems.get(i));
			activity.itemsToAdd.remove(activity.allItems.get(i));
			Log.d("", "position == "+i);
			// Any checkedPositions slot holding i is set to 0.
			for(int k=0; k < activity.checkedPositions.length; k++)
			{
				if(activity.checkedPositions[k] == i)
				{
					activity.checkedPositions[k] = 0;
				}
			}
		}
		else
		{
			activity.selectedItems.set(i, true);
			activity.selectedNumbers.add(activity.allItems.get(i));
			activity.itemsToAdd.add(activity.allItems.get(i));
		}
        // The box is set from the flag just stored. For example, tapping unticked row 3 sets
        // selectedItems[3] true and ticks it.
        activity.checkBox.setChecked(((Boolean) activity.selectedItems.get(i)).booleanValue());

    }
}
