package com.zenbelor.speaksms;

import android.content.DialogInterface;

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
		// The entry is deleted from the store first, keyed by its number. It is then removed from
		// the in-memory list, and the view is refreshed.
		parent.list.contactStore.deleteByContactId(((Person) WhiteContactList.whiteList.get(position)).number);
		WhiteContactList.whiteList.remove(WhiteContactList.whiteList.get(position));
		WhiteContactList.contactAdapter.notifyDataSetChanged();
	}
}
