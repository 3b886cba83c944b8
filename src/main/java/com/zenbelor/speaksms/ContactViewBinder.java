/*
 * Customises how WhiteContactCursorAdapter fills a row. The enabled column is shown as words
 * instead of a number, and other columns fall through to SimpleCursorAdapter's default binding.
 */
package com.zenbelor.speaksms;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ContactViewBinder implements SimpleCursorAdapter.ViewBinder {

    final WhiteContactList activity;

    public ContactViewBinder(WhiteContactList whitecontactlist) {
        super();
        activity = whitecontactlist;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
    	// Returning true tells SimpleCursorAdapter that this column is handled. Returning false
    	// lets it bind the raw value itself.
    	boolean result = false;
    	
        int enabledIndex = cursor.getColumnIndex("enabled");
        if(enabledIndex == columnIndex)
        {
            TextView textview = (TextView)view;
            // Any nonzero value counts as enabled: 1 shows "Enabled" and 0 shows "Not enabled".
            boolean enabled = 0 != cursor.getInt(enabledIndex);
            
            result = true;
            if(enabled)
                textview.setText("Enabled");
            else
                textview.setText("Not enabled");
        }else
        {
            // the text set here is then replaced by the default binding, since false is returned
            if(cursor.getColumnIndex("contact_text") == columnIndex){
                TextView textview1 = (TextView)view;
                textview1.setText("Hello");
            }
        }
        return result;
    }
}
