/*
 * Lists the device's phone contacts so the user can select them and add them. loadContacts reads
 * every row of the contacts phone-number table into the contacts field as Person entries. onCreate
 * binds the layout views, loads an ad, builds the ContactListAdapter and starts LoadContactsTask.
 * It then gives this activity to the item-click, add-button and select-all listeners, which share
 * its fields, such as the lists and counters.
 */
package com.zenbelor.speaksms;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.apptech.callandsmsreaderfree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;

public class Add_Contacts extends Activity {
	int mode = 0, deleteCount = 0, checkedCount = 0;
	String filter = null, lastQuery = null;
	
	ContentResolver resolver;
	Uri contentUri;
	Cursor cursor;
	String[] labels;
	Context context;
	String displayName, phoneNumber;
	Button addButton;
	ListView contactList;
	ArrayList selectedItems = new ArrayList(), itemsToAdd = new ArrayList(), contacts= new ArrayList(), allItems = new ArrayList();
	CheckBox checkBox, selectAllBox;
	TextView statusText;
	ContactListAdapter adapter = null;
	int checkedPositions[];
	ArrayList selectedNumbers = new ArrayList();
	ContactStore helper;

	/**
	 * Queries the phone-number table with no projection, selection or sort, so every number row of
	 * every contact comes back, and a contact with two numbers yields two Person entries. The rows
	 * are appended to the contacts field, which is not cleared here, and that same list object is
	 * returned.
	 */
	public ArrayList loadContacts() {
		resolver = context.getContentResolver();
		contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Log.d("ContactsUtilityActivity", "from database"+ new Date().getSeconds());
		cursor = resolver.query(contentUri, null, null, null, null);
		Log.d("ContactsUtilityActivity", "time start loop"+ new Date().getSeconds());
		if (cursor.getCount() > 0) {
			// The do-while reads a row before it advances, so the cursor must first be placed on
			// row 0.
			cursor.moveToFirst();
			do {
				// If reading a row throws, the row is logged and skipped, and the loop still moves
				// on to the next row.
				try {
					displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					
					contacts.add(new Person(displayName,phoneNumber ));
				} catch (Exception e) {
					Log.d("", "My Contacts:" + e.getMessage());
					Log.d("", "robin:" + e);
				}
			} while (cursor.moveToNext());
			cursor.close();
			Log.d("ContactsUtilityActivity", "time finish"+ new Date().getSeconds());
		}
		// When the query returned no rows, the close inside the branch above is skipped, so this
		// check closes the cursor in that case.
		if ((cursor != null) && !cursor.isClosed()) {
			cursor.close();
		}
		return contacts;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massdelete);
		
		helper = new ContactStore(getApplicationContext());
		
		AdView adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		contactList = findViewById(R.id.mylist);
		context = getApplicationContext();
		statusText = findViewById(R.id.textview);
		addButton = findViewById(R.id.add);
		selectAllBox = findViewById(R.id.selectall);
		
		adapter = new ContactListAdapter(this, getApplicationContext());
		// Started once this adapter is built over the still empty list, so that only the task's
		// adapter sizes selectedItems.
		new LoadContactsTask(this).execute();
		selectAllBox.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		addButton.setOnClickListener(new AddContactsButtonListener(this));
		selectAllBox.setOnClickListener(new SelectAllListener(this));
	}

}
