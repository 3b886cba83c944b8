package com.zenbelor.speaksms;

import android.content.DialogInterface;
import android.database.Cursor;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final int position;
	final ContactLongClickListener parent;

	DeleteConfirmListener(ContactLongClickListener parent, int pos){
		this.parent = parent;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dInt, int i) {
		parent.list.contactStore.open();
		// The entry that the screen shows here: a Person of whiteList, or a row of the list that
		// loadContacts reloaded. It is deleted from the store by its contact_id, or by its
		// contact_text when it has none. It is then removed from the list, and the view refreshed.
		Object item = parent.list.listView.getItemAtPosition(position);
		Person entry;
		if (item instanceof Cursor) {
			Cursor row = (Cursor) item;
			entry = new Person(row.getString(row.getColumnIndex("contact_text")), row.getString(row.getColumnIndex("contact_id")));
		} else
			entry = (Person) item;
		if (entry.number != null)
			parent.list.contactStore.deleteByContactId(entry.number);
		else
			parent.list.contactStore.deleteByText(entry.name);
		WhiteContactList.whiteList.remove(item);
		WhiteContactList.contactAdapter.notifyDataSetChanged();
		if (item instanceof Cursor)
			parent.list.loadContacts();
	}
}
