/*
 * Base for the Robolectric tests: before each test it registers a test contacts provider under
 * both authorities, and it gives helpers that add phone-book entries, write default preferences,
 * broadcast incoming SMS built as raw PDUs, and drive the speech service. Service starts that the
 * app asks for pile up in the shadow application until service() hands them, in order, to one
 * lazily built SpeakService with rising start ids. spoken() then reports a successful engine init
 * once, so that queued text is read.
 */
package com.zenbelor.speaksms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneNumberUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import phone.ContactsProvider;

/** The phone around the app: its contacts, settings, incoming SMS and the speech service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	ServiceController<SpeakService> service;
	int starts;

	@Before
	public void phone() {
		// Both authorities are covered, so lookups through either contacts URI reach a test
		// provider; SpeakingTest calls phone() again to swap in an empty phone book.
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(ContactsProvider.class, "contacts");
	}

	void contact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	/**
	 * The key is a string resource id resolved to the preference key; only Boolean and String
	 * values are expected, since anything else fails the String cast.
	 */
	void set(int key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Boolean)
			editor.putBoolean(app.getString(key), (Boolean) value);
		else
			editor.putString(app.getString(key), (String) value);
		// commit writes synchronously, so the value is in place before the next broadcast or
		// activity reads it.
		editor.commit();
	}

	/** A GSM SMS-DELIVER PDU from an international number, with a 7-bit text. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] address = PhoneNumberUtils.numberToCalledPartyBCD(from, PhoneNumberUtils.BCD_EXTENDED_TYPE_EF_ADN);
		out.write(0);
		out.write(4);
		// Address length counts digits only, the leading plus excluded: 12 for "+919876500001".
		out.write(from.length() - 1);
		out.write(address, 0, address.length);
		out.write(new byte[] { 0, 0, 2, 8, 0x62, 0x19, 0x37, 0x41, 8 }, 0, 9);
		// The text length is the septet count, so the text must take one septet per char.
		out.write(text.length());
		int bits = 0, septets = 0;
		// Each char's 7 bits are ORed in at the current bit offset, and every whole byte is
		// emitted; for "Hi", 0x48 then 0x69<<7 give 0x34C8, so 0xC8 is written and 0x34 is
		// carried.
		for (char c : text.toCharArray()) {
			septets |= c << bits;
			bits += 7;
			if (bits >= 8) {
				out.write(septets);
				septets >>= 8;
				bits -= 8;
			}
		}
		// Writes the leftover bits, such as the 0x34 from "Hi", as a final byte.
		if (bits > 0)
			out.write(septets);
		return out.toByteArray();
	}

	void sms(byte[]... pdus) {
		// The pdus extra must be an Object[] of byte arrays; idling the main looper runs the app's
		// receiver before sms returns.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", (Object[]) pdus));
		ShadowLooper.idleMainLooper();
	}

	/** Hands every start that the app asked for to the speech service, made on first use. */
	SpeakService service() {
		if (service == null)
			service = Robolectric.buildService(SpeakService.class).create();
		// starts is a field, so start ids keep rising across calls; SpeakingTest increments it too
		// for its own onStartCommand.
		for (Intent start; (start = shadowOf(app).getNextStartedService()) != null;)
			service.withIntent(start).startCommand(0, ++starts);
		return service.get();
	}

	/** What the service has said, once its engine is ready. */
	List<String> spoken() {
		SpeakService speaker = service();
		// Sending SUCCESS releases text queued before the engine was ready; tests that need a
		// failed or pending engine read getSpokenTextList directly.
		if (!speaker.ready)
			shadowOf(speaker.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(speaker.tts).getSpokenTextList();
	}
}
