/*
 * Decides whether an incoming message is announced and builds its spoken sender prefix. With the
 * announce-all preference set, buildAnnouncement always returns true; if sender announcement is
 * on, it also matches the number against every phone contact read by loadPhoneContacts. Otherwise
 * the result is true only when the number matches a stored white-list pair, and a name found
 * through lookupPersonByPhone and lookupPeopleName may replace the sender. State sits in static
 * fields, so loadPhoneContacts relies on the context set by an earlier buildAnnouncement call, and
 * the scratch fields keep the last call's values.
 */
package com.zenbelor.speaksms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;

import com.apptech.callandsmsreaderfree.R;

import java.util.ArrayList;

public class ContactLookup { 
	/**
	 * After a loadPhoneContacts call this refers to the same list object as phoneContacts.
	 */
	private static ArrayList contacts = new ArrayList();
	static Context context;
	static String contactText;
	static String contactId;
	static String contactName=null;
	
    static String displayName;
    static String phoneNumber; 
    static Uri contentUri;
    static Cursor cursor;
    static ContentResolver resolver;
    
    static ArrayList phoneContacts = new ArrayList();
    
	public static AnnouncementResult buildAnnouncement(Context context,
			ContactStore smsStore, SharedPreferences sharedPrefs, String number,
			String msgText) {

		// loadPhoneContacts reads this static context, so it must be set before that call.
		ContactLookup.context = context;

		String sender = number;

		boolean announceSender = sharedPrefs.getBoolean(ContactLookup.context
				.getString(R.string.announceSender), false);

		// if user read all messages from contacts
		if (sharedPrefs.getBoolean(ContactLookup.context
						.getString(R.string.announceallSender), false)) {
			if (announceSender) {
				contacts = loadPhoneContacts();
				boolean found = false;
				String person;
				for (int i = 0; i < contacts.size(); i++) {
					person = ((Person) contacts.get(i)).name;
					// sender takes each contact's name before the test, so on a match it keeps
					// that name.
					sender = person;
					String personNum = ((Person) contacts.get(i)).number;

					// Numbers are brought to one form before comparing: a leading 0 is replaced by
					// "+91", and "+91" is added if still absent. For example, "098 76" becomes
					// "+9198 76", which compares as "+919876" once whitespace is removed.
					if (personNum.startsWith("0")) {
						personNum = personNum.substring(1);
						personNum = "+91" + personNum;
					}
					if (!personNum.startsWith("+91")) {
						personNum = "+91" + personNum;
					}
					if (personNum.replaceAll("\\s", "").equals(number)) {
						found = true;
						break;
					}
				}
				// fall back to the number when no contact matches
				if (!found) {
					sender = number;
				}
				// A purely numeric sender is spaced out so that speech reads it digit by digit:
				// "+123" becomes "+ 1 2 3".
				if (sender != null && sender.matches("[+\\d]+")) {

					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < sender.length(); j++) {
						sb.append(sender.charAt(j));
						sb.append(" ");
					}
					sender = sb.toString().trim();
				}
				// The prefix is a space, the sender, the announce_sep string and another space,
				// placed before the original text.
				msgText = " " + sender
						+ context.getString(R.string.announce_sep) + " "
						+ msgText;
			}
			// On this path the result is true whether or not a contact matched, and the text is
			// unchanged when sender announcement is off.
			return new AnnouncementResult(true, sender, msgText);
		}

		boolean result = false;
		// white list check
		Cursor cursor = smsStore.queryContactPairs();

		// The count check keeps the do-while loop from reading an empty cursor.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			do {
				contactText = cursor.getString(cursor
						.getColumnIndex("contact_text"));
				contactId = cursor.getString(cursor
						.getColumnIndex("contact_id"));
				if (contactText.startsWith("0")) {
					contactText = contactText.substring(1);
					contactText = "+91" + contactText;
				}
				if (!contactText.startsWith("+91")) {
					contactText = "+91" + contactText;
				}
				contactText=contactText.replaceAll("\\s","");
				// On a match, the stored contact_id, where the row has one, becomes the sender label.
				if (contactText.equals(number)) {
					if (contactId != null)
						sender = contactId;
					result = true;
					break;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		// The store is searched both by the raw number and by the contact-book person id. When one
		// search finds nothing, it takes the other's value, and from here on the local contactId
		// hides the static field.
		String contactFromText = smsStore.findIdByText(number);
		String personId = lookupPersonByPhone(context, number);
		String contactId = smsStore.findIdByContactId(personId);

		contactName = null;
		// A name is looked up only when sender announcement is on and the number resolved to a
		// person id.
		if (personId != null && announceSender) {
			contactName = lookupPeopleName(context, personId);
		}

		if (contactFromText == null) {
			contactFromText = contactId;
		} else if (contactId == null) {
			contactId = contactFromText;
		}

		if (contactId != null) {
			smsStore.getContact(contactId);
		}

		if (announceSender) {
			// A looked-up contact name takes priority over the white-list label or the number.
			// Only a numeric sender is spaced out.
			if (contactName != null) {
				sender = contactName;
			} else if (sender != null && sender.matches("[+\\d]+")) {

				StringBuilder sb = new StringBuilder();
				for (int j = 0; j < sender.length(); j++) {
					sb.append(sender.charAt(j));
					sb.append(" ");
				}
				sender = sb.toString().trim();
			}

			msgText = " " + sender + context.getString(R.string.announce_sep)
					+ " " + msgText;
		}
		Log.d("", "result value: " + result);
		// result stays false unless a white-list row matched the number.
		return new AnnouncementResult(result, sender, msgText);

	}

	/**
	 * Queries the legacy contacts phone filter with the number and returns the person column of
	 * the first row, or null when no row matches.
	 */
	public static String lookupPersonByPhone(Context context, String phoneNumber) {

		Uri uri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL,
				phoneNumber);
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "person" }, null, null,
				null);

		String personId = null;
		if (cursor.moveToFirst()) {
			personId = cursor.getString(cursor
					.getColumnIndex("person"));
		}
		cursor.close();
		return personId;
	}

	/**
	 * Reads every phone entry afresh into the shared static list. A row that fails to read is
	 * logged and skipped.
	 */
	public static ArrayList loadPhoneContacts() {
        phoneContacts.clear();
        // Using the Contacts Provider to get all phone entries
        resolver=context.getContentResolver();
        contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;   
        
        cursor = resolver.query(contentUri, null, null, null, null);
        
        //Loop to get all the phone contacts
        if (cursor.getCount() > 0) {
		    cursor.moveToFirst();

		    do{
		    	try {
		    		displayName = cursor.getString(
		    				cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

		    		
		    		phoneNumber = cursor.getString(
		    				cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

		    		phoneContacts.add(new Person(displayName, phoneNumber));

		    	} catch (Exception e) {
		    		Log.d("","My Contacts:" + e.getMessage());
		    		Log.d("","dana:" +e);
		    	}

		    }while (cursor.moveToNext());             
		    cursor.close();        
        }
        
        // The cursor is closed inside the branch when rows exist, so this check closes it when the
        // query returned no rows.
        if (cursor != null && !cursor.isClosed()) {
        	cursor.close();
        }
	    return phoneContacts;
		
	}
	
    /**
     * Looks the person id up in the legacy People table and returns the name of the first row in
     * name order, or null when there is no row.
     */
    public static String lookupPeopleName(Context context, String personId) {
    	 
        Cursor cursor = context.getContentResolver().query(
            Contacts.People.CONTENT_URI,
            new String[] { Contacts.People.NAME },
            "people._id = ?",
            new String[] { personId },
            Contacts.People.NAME);

        String contactPersonName = null;

        if ( cursor.moveToFirst() ) {

        contactPersonName =
            cursor.getString(
                cursor.getColumnIndex(Contacts.People.NAME));
        }
        
        cursor.close();
        
        return contactPersonName;
    }
    
    
}
