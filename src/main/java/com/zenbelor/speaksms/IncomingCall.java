/*
 * Announces an incoming call by voice. On each broadcast it first checks the incoming-call
 * preference. It acts only on a phone-state change to ringing: it takes the incoming number and
 * replaces it with the name of the first contact whose number matches. It then starts SpeakService
 * with an "Incoming call from" text, adding the read-out delay when that is above zero.
 */
package com.zenbelor.speaksms;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.apptech.callandsmsreaderfree.R;

import java.util.ArrayList;

public class IncomingCall extends BroadcastReceiver {
	/**
	 * This field is static, so one value is shared by every instance. Each broadcast that passes
	 * the preference check resets it to 0, and only a ringing broadcast sets it to 1.
	 */
	static int ringingFlag = 0;
	Context appContext;
	SharedPreferences prefs;
	String simCountry;
	TelephonyManager telephony;
	String callerName,displayName, phoneNumber;
	ContentResolver resolver;
	Cursor contactCursor;
	Uri contactUri;
	ArrayList phoneContacts= new ArrayList(), contactList = new ArrayList();
	

	/**
	 * Runs the same query as Add_Contacts: every phone-number row becomes a Person appended to the
	 * contactList field. That list is returned as is and is not cleared between calls.
	 */
	public ArrayList loadContacts() {
		resolver = appContext.getContentResolver();
		contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		contactCursor = resolver.query(contactUri, null, null, null, null);
		if (contactCursor.getCount() > 0) {
			contactCursor.moveToFirst();
			do {
				try {
					displayName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					phoneNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					contactList.add(new Person(displayName,phoneNumber ));
				} catch (Exception e) {
					Log.d("", "My Contacts:" + e.getMessage());
					Log.d("", "robin:" + e);
				}
			} while (contactCursor.moveToNext());
			contactCursor.close();
		}
		if ((contactCursor != null) && !contactCursor.isClosed()) {
			contactCursor.close();
		}
		return contactList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		appContext = context;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		// The preference defaults to false, so calls are not announced until it has been switched
		// on.
		boolean incomingCallOn = prefs.getBoolean(appContext.getString(R.string.incomingcallSender), false);
		Log.e("Caller Name :", incomingCallOn + "");

		if( incomingCallOn){
		String action = intent.getAction();
		ringingFlag = 0;
		if (action.equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED) && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			ringingFlag = 1;
			telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			simCountry = telephony.getSimCountryIso();
			simCountry = simCountry.toUpperCase();
			Bundle bundle = intent.getExtras();
			callerName = bundle.getString("incoming_number");
			if (callerName != null && callerName != "") {
				phoneContacts= loadContacts();
				// The first contact whose number PhoneNumberUtils.compare judges equal wins. With
				// no match, callerName stays the raw number, and that number is what gets spoken.
				for (int m = 0; m < phoneContacts.size(); m++) {
					String name =  ((Person) phoneContacts.get(m)).name;
					if (PhoneNumberUtils.compare(((Person) phoneContacts.get(m)).number, callerName)) {
						callerName = name;
						break;
					}		
				}
			}
			Integer delaySeconds = 0;
			try {
				// A non-numeric delay value leaves 0, so the text is sent without a delay extra.
				delaySeconds = Integer.parseInt(prefs.getString(appContext.getString(R.string.delayReadingTime), "0"));
			} catch (NumberFormatException nfe) {
			}

			Intent msg = new Intent(appContext, SpeakService.class);
			msg.putExtra("text", "Incoming call from "+ callerName);
			if (delaySeconds > 0) {
				msg.putExtra("delay", delaySeconds);
			}
			appContext.startService(msg);
		}
		}
	}
}
