/*
 * Activity that shows the stored white list and offers menu entries for adding to it. onCreate
 * sets up the screen, loads a banner ad, creates the ContactStore and the static
 * WhiteContactAdapter, then starts LoadWhiteListTask. That task fills the static whiteList in the
 * background and attaches the adapter. whiteList and contactAdapter are static, and
 * AddContactsButtonListener appends to and refreshes them from the Add_Contacts screen. Menu item
 * 5 opens Add_Contacts, and item 2 asks for a typed entry in a dialog.
 */
package com.zenbelor.speaksms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.apptech.callandsmsreaderfree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class WhiteContactList extends Activity {
    
    static WhiteContactAdapter contactAdapter = null;
    Context context;
    /**
     * Shared by all instances and other classes, it outlives the activity. Each LoadWhiteListTask
     * run clears and refills it.
     */
    static ArrayList whiteList = new ArrayList();
    ListView listView;
    private ArrayList draftList = new ArrayList();
    TextView titleView;
    ContactStore contactStore;
    int checkedCount = 0;
    int pendingCount = 0;
    ArrayList checkedStates = new ArrayList();
    private ArrayList pendingList = new ArrayList();
    
    /**
     * Binds queryAll's cursor through WhiteContactCursorAdapter, mapping contact_text to
     * contactName and enabled to contactDetails in contact_row.
     */
    final void loadContacts() {
        Cursor cursor = contactStore.queryAll();
        // startManagingCursor ties the cursor to this activity's lifecycle, so it is not closed
        // here.
        startManagingCursor(cursor);
        String[] uiBindFrom = { "contact_text", "enabled" };
        int[] uiBindTo = { R.id.contactName, R.id.contactDetails };

        SimpleCursorAdapter adapter = new WhiteContactCursorAdapter(this,
                this,
                R.layout.contact_row,
                cursor, uiBindFrom, uiBindTo);
        attachAdapter(adapter);
    }
    
    private void attachAdapter(SimpleCursorAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.unhide);
        
        titleView = findViewById(R.id.tv);
        
        listView = findViewById(R.id.list);
        context = this.getApplicationContext();
        AdView mAdView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest); 
        
        // The store uses the application context, and LoadWhiteListTask opens it later.
        contactStore = new ContactStore(getApplicationContext());
        // init adapter
        contactAdapter = new WhiteContactAdapter(this, this);
        
        // contactAdapter is created just above because onPostExecute attaches it to listView.
        LoadWhiteListTask loadWhiteListTask = new LoadWhiteListTask(this);
	    loadWhiteListTask.execute();
	    
        listView.setOnItemLongClickListener(new ContactLongClickListener(this));
  
    }
     
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supRetVal = super.onCreateOptionsMenu(menu);
		
		// Ids 5 and 2 are the values onOptionsItemSelected switches on.
		menu.add(0, 5, 0, R.string.add_contact).setIcon(android.R.drawable.ic_menu_add);
		menu.add(0, 2, 0, R.string.add_raw).setIcon(android.R.drawable.ic_menu_add);
		return supRetVal;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 5:
		Intent intent = new Intent(this, Add_Contacts.class);
		startActivity(intent);
			return true;
		case 2:
			// add a new contact
			final EditText contact = new EditText(this);
			// The positive button hands the EditText to AddContactDialogListener, and the cancel
			// button only closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.add_raw)).setMessage(
							getString(R.string.add_raw_message))
					.setView(contact).setPositiveButton(
							getString(R.string.add),
							new AddContactDialogListener(this, contact))
					.setNegativeButton(getString(R.string.cancel),
							new CancelClickListener(this)).show();
			return true;       
		default:
			// Any other id goes to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
	
}
