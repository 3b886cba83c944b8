/*
 * Rebuilds WhiteContactList's static whiteList from the contacts table off the main thread, then
 * attaches the shared contactAdapter. doInBackground opens the activity's ContactStore, turns each
 * row's contact_text and contact_id into a Person, and sorts the list by name. onPostExecute binds
 * the adapter, shows a notice when the list is empty, and dismisses the spinner that onPreExecute
 * raised.
 */
package com.zenbelor.speaksms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;

class LoadWhiteListTask extends AsyncTask<Void, Void, Integer> {
	final WhiteContactList activity;
    ProgressDialog progressDialog;

    LoadWhiteListTask(WhiteContactList whitecontactlist) {
    	
		activity = whitecontactlist;
	}


    public Integer loadInBackground(Void... params) 
    {
    	// open() comes first because it sets up the handle that queryContactPairs uses.
    	activity.contactStore.open();
    	Cursor cursor = activity.contactStore.queryContactPairs();
    	// Every load starts from an empty whiteList, so an emptied table shows no entries.
    	WhiteContactList.whiteList.clear();
    	// Checking the count keeps moveToFirst and the do-while from running on an empty table.
    	if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do
			{
				// contact_text goes in the first Person argument and contact_id in the second, the
				// same order AddContactsButtonListener uses.
				WhiteContactList.whiteList.add(new Person(cursor.getString(cursor.getColumnIndex("contact_text")), cursor.getString(cursor.getColumnIndex("contact_id"))));
			}while(cursor.moveToNext());
		}
    	cursor.close();
    	Log.d("", "modelLimit contacts : "+WhiteContactList.whiteList);
		// Sorted on the Person name field. For example, names "bob" and "Alice" end up as Alice,
		// bob.
		Collections.sort(WhiteContactList.whiteList, new ContactNameComparator(this));
        return 0;
    }

    public void showResult(Integer result) 
    {
		activity.listView.setAdapter(WhiteContactList.contactAdapter);
		activity.listView.setItemsCanFocus(false);
    	
    	// An empty table leaves an empty list, so an OK-only dialog reports that no contacts were
    	// found.
    	if(WhiteContactList.whiteList.size() <= 0)
        {
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
        	
        	builder.setTitle("Notification");
        	builder.setMessage(" No Contacts found! ");
        	
        	builder.setPositiveButton("OK", new OkClickListener(this));
        	builder.show(); 
        }
    	
    	// Exceptions while dismissing are ignored, including one from a null dialog.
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
		{}
	}
    
}
