/*
 * Shows the static WhiteContactList.whiteList as rows of the white_list_contacts layout, one
 * Person per row. Each row puts the Person's number field in the view with id name, and its name
 * field in the view with id number.
 */
package com.zenbelor.speaksms;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apptech.callandsmsreaderfree.R;

class WhiteContactAdapter extends ArrayAdapter {
    final WhiteContactList activity;
	private TextView namesView = null;
    private TextView numbersView = null;
    private Context context;
    
	WhiteContactAdapter(WhiteContactList whitecontactlist, Context context) {
	   // The adapter is backed by whiteList itself, so clearing or refilling that list changes
	   // what getCount reports.
	   super(whitecontactlist, R.layout.all_contacts_row, WhiteContactList.whiteList);
    	activity = whitecontactlist;
        this.context = context;
        // checkedStates gets one false entry for each item in the list at construction time. In
        // onCreate that is whatever an earlier load left in the static list.
        for (int i = 0; i < getCount(); i++) 
		{
        	whitecontactlist.checkedStates.add(i, new Boolean(false));
        	
            this.context = context;
		}
     
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        
        // check parameter
        if (convertView == null) {
            try{
            	
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // New rows use white_list_contacts even though the super constructor was given
                // all_contacts_row, because this getView override does its own inflating.
                convertView = inflater.inflate(R.layout.white_list_contacts, parent, false);
            }catch(Exception ex)
            {
            	Log.d("", ""+ex);
            }
        }

        namesView = convertView.findViewById(R.id.name);
        numbersView = convertView.findViewById(R.id.number);

        // set value into view
        namesView.setText(((Person)WhiteContactList.whiteList.get(position)).number);
        numbersView.setText(((Person)WhiteContactList.whiteList.get(position)).name);
        return convertView;
    }

}
