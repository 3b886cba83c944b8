/*
 * SimpleCursorAdapter for white list rows. It installs a ContactViewBinder, so the enabled column
 * is shown as words while other mapped columns bind as usual.
 */
package com.zenbelor.speaksms;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class WhiteContactCursorAdapter extends SimpleCursorAdapter {
    final WhiteContactList activity;

    public WhiteContactCursorAdapter(WhiteContactList contactlist, Context context, int layout,
            Cursor cursor, String from[], int to[]) {
        super(context, layout, cursor, from, to);
        activity = contactlist;
        setViewBinder(new ContactViewBinder(contactlist));
    }

}
