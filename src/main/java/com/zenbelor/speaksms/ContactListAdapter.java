/*
 * Draws the activity's allItems list in all_contacts_row rows, showing each Person's name and
 * number. Each row's box is ticked from the parallel selectedItems list, which shares allItems'
 * indexes.
 */
package com.zenbelor.speaksms;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.apptech.callandsmsreaderfree.R;

class ContactListAdapter extends ArrayAdapter {
	final Add_Contacts activity;
	private TextView namesView = null;
    private TextView numbersView = null;
    private Context context;
     
	ContactListAdapter(Add_Contacts contacts, Context context) 
	{
		// The adapter is backed by allItems itself, so getCount() below equals its size.
		super(contacts, R.layout.all_contacts_row, contacts.allItems);
		activity = contacts;
		// selectedItems gets one false entry per contact before any row is drawn, so getView can
		// index it by position.
		for (int i = 0; i < getCount(); i++) 
		{
			activity.selectedItems.add(i, new Boolean(false));
			this.context = context;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        
        // check parameter
        if (convertView == null) 
        {
        	 
        	{
        		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.all_contacts_row, parent, false);
            }
        }

        namesView = convertView.findViewById(R.id.name);
        numbersView = convertView.findViewById(R.id.number);
        
        // The row's box is stored in the activity's shared checkBox field, which other listeners
        // also write.
        activity.checkBox = convertView.findViewById(R.id.checkBox1);
        // set value into view
        namesView.setText(((Person) activity.allItems.get(position)).name);
        numbersView.setText(((Person) activity.allItems.get(position)).number);
        Log.d("", "testing check == "+activity.checkBox.isChecked()+"=="+position);
        // The tick comes only from selectedItems[position], so a reused row does not keep the
        // previous row's state.
        activity.checkBox.setChecked(((Boolean) activity.selectedItems.get(position)).booleanValue());
        Log.d("", "testing check after == "+activity.checkBox.isChecked()+"=="+position);
        return convertView;
    }
	
}
