/*
 * Loads the contacts for Add_Contacts off the main thread, then attaches the list adapter.
 * onPreExecute shows a spinner that cannot be cancelled. doInBackground fills and sorts allItems
 * and allocates the position and label arrays. onPostExecute builds a ContactListAdapter on the UI
 * thread and dismisses the spinner. The adapter is created only after allItems is loaded, because
 * its constructor sizes selectedItems from that list.
 */
package com.zenbelor.speaksms;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.Collections;

class LoadContactsTask extends AsyncTask<Void, Void, Integer> 
{
   
    final Add_Contacts activity;
    ProgressDialog progressDialog;
    
    LoadContactsTask(Add_Contacts add_contacts) {
        super();
        activity = add_contacts;
    }

    public Integer loadInBackground(Void... params) {
        activity.allItems = activity.loadContacts();
        // checkedPositions gets 10 slots and labels gets 100, fixed sizes whatever the contact
        // count.
        activity.checkedPositions = new int[10];
        activity.labels = new String[100];
        
        Log.d("", "modelLimit contacts : "+String.valueOf(activity.allItems));
		// Sorting happens before the adapter exists, so row positions and selectedItems indexes
		// follow the sorted order.
		Collections.sort(activity.allItems, new ContactSortComparator(this));
		return 0;
	}

    public void showResult(Integer result) 
    {
        activity.adapter = new ContactListAdapter(activity,activity);
        activity.contactList.setAdapter(activity.adapter);
        activity.contactList.setItemsCanFocus(false);
        
        // Any exception here, such as one from a null progressDialog, is swallowed.
        try
    	{
	        if(progressDialog.isShowing()){
	        	progressDialog.cancel();
	        	progressDialog = null;
	        }
    	}catch(Exception ex){}
    }
    
    
    @Override
	protected Integer doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	public void onPostExecute(Integer result) {
		showResult(result);
	}
	
	
	@Override
	protected void onPreExecute() {
		try
		{
			this.progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...\n(may take a minute)");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}catch(Exception ex)
		{
			Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG);
		}
	}
}
