/*
 * Handles the select-all box on Add_Contacts. It sets every selectedItems flag to the box's new
 * state, ticks or clears the row boxes on screen, and rebuilds itemsToAdd to match.
 */
package com.zenbelor.speaksms;

import android.view.View;
import android.widget.CheckBox;

import com.apptech.callandsmsreaderfree.R;

class SelectAllListener implements View.OnClickListener {
    final Add_Contacts activity;
    
    SelectAllListener(Add_Contacts add_contacts) {
        super();
        activity = add_contacts;
    }

    public void onClick(View view) 
    {
    	CheckBox cb = (CheckBox) view;
        if(cb.isChecked())
		{
			// Emptied first, so each contact is added once, whether or not it was ticked before.
			activity.itemsToAdd.clear();
			for (int j = 0; j < activity.selectedItems.size(); j++) 
			{
				activity.selectedItems.set(j, new Boolean(true));
				// getChildAt only reaches rows currently laid out, so v is null past them. Those
				// rows take the flag from selectedItems when getView draws them.
				View v = activity.contactList.getChildAt(j);
				if(v != null)
				{
					CheckBox cb2 = v.findViewById(R.id.checkBox1); 
					cb2.setChecked(((Boolean) activity.selectedItems.get(j)).booleanValue());
				}
				// allItems shares indexes with selectedItems, so entry j is the contact whose flag
				// was just set.
				activity.itemsToAdd.add(activity.allItems.get(j));
			}
		}
		else
		{
			for (int j = 0; j < activity.selectedItems.size(); j++) 
			{
				activity.selectedItems.set(j, new Boolean(false));
				View v = activity.contactList.getChildAt(j);
				if(v != null)
				{
					CheckBox cb2 = v.findViewById(R.id.checkBox1); 
					cb2.setChecked(((Boolean) activity.selectedItems.get(j)).booleanValue());
				}
			}
			// Nothing is ticked now, rows off screen included.
			activity.itemsToAdd.clear();
		}
    }
}
