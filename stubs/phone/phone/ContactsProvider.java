/*
 * Stand-in for the phone's contacts provider, which the host lacks. One phone book, kept in memory
 * and shared by the authorities that it is registered under ("com.android.contacts" and
 * "contacts"); a newly created provider starts it empty. It keeps the contacts inserted into it
 * (display_name, data1 = number) and answers from them the three queries that the app makes.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	private static final List<String[]> contacts = new ArrayList<>();

	@Override
	public boolean onCreate() {
		contacts.clear();
		return true;
	}

	/** Adds a contact; its id is its place in the book, from 1. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(new String[] { values.getAsString("display_name"), values.getAsString("data1") });
		return ContentUris.withAppendedId(uri, contacts.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 3 && path.get(1).equals("filter")) {
			// contacts/phones/filter/<number>: the person id of each entry with that number
			MatrixCursor cursor = new MatrixCursor(new String[] { "person" });
			for (int i = 0; i < contacts.size(); i++)
				if (PhoneNumberUtils.compare(contacts.get(i)[1], path.get(2)))
					cursor.addRow(new Object[] { String.valueOf(i + 1) });
			return cursor;
		}
		if (path.get(0).equals("people")) {
			// contacts/people, with "people._id = ?": the name of that person
			MatrixCursor cursor = new MatrixCursor(new String[] { "name" });
			int id = Integer.parseInt(selectionArgs[0]);
			if (id >= 1 && id <= contacts.size())
				cursor.addRow(new Object[] { contacts.get(id - 1)[0] });
			return cursor;
		}
		// ContactsContract's phone entries
		MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1" });
		for (String[] contact : contacts)
			cursor.addRow(contact);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
