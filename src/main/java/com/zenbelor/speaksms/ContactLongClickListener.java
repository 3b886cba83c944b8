/*
 * Turns a long press on a contact row into a delete confirmation dialog. Yes hands the pressed
 * position to DeleteConfirmListener, and No goes to DeleteCancelListener.
 */
package com.zenbelor.speaksms;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class ContactLongClickListener implements OnItemLongClickListener {

    final WhiteContactList list;

    ContactLongClickListener(WhiteContactList list) {
        this.list = list;
    }

    protected boolean onLongListItemClick(View v, int pos, long id) {
        Log.i("ListView", "onLongListItemClick stirng="+list.listView.getItemAtPosition(pos).toString());
        AlertDialog.Builder b = new AlertDialog.Builder(list);
        b.setMessage("Are you sure you want to delete this contact?");
        // The dialog can't be dismissed with back, so one of the two buttons must be chosen.
        b.setCancelable(false);
        b.setPositiveButton("Yes", new DeleteConfirmListener(this,pos));
        b.setNegativeButton("No",  new DeleteCancelListener(this));
        AlertDialog delDialog = b.create();
        delDialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return onLongListItemClick(view, position, id);
	}
}
