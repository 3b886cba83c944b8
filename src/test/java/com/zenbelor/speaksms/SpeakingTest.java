/*
 * Exercises the reading path end to end: SMS and phone-state broadcasts go through the app's
 * receivers, which start SpeakService with text, and the tests read what the shadow TextToSpeech
 * spoke. Checks cover sender naming from the phone book and the ContactStore whitelist, the
 * read-all and announce-sender settings, the master switch and ringer mode, reading delays, text
 * queued before the engine is ready, incoming calls, stopping from Main, the widget, a ringing
 * call or a shake, and the chosen language and pitch.
 */
package com.zenbelor.speaksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.apptech.callandsmsreaderfree.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class SpeakingTest extends AppTest {
	/**
	 * Both numbers are in +91 form; the phone book holds ALICE only in national form 09876500001,
	 * and STRANGER is in no contact.
	 */
	static final String ALICE = "+919876500001", STRANGER = "+919876500009";

	@Test
	public void readAllSpeaksEachPartWithTheSender() {
		set(R.string.announceallSender, true);
		set(R.string.announceSender, true);
		contact("Alice", "09876500001");
		// Two PDUs in one broadcast, each with its own sender, are spoken as separate
		// announcements.
		sms(pdu(ALICE, "Hello"), pdu(STRANGER, "Hi"));
		// Re-registering the providers empties the phone book, so the next lookup must pick up the
		// new name rather than the old one.
		phone(); // a new, empty phone book: the contact is renamed
		contact("Alice Shah", "09876500001");
		sms(pdu(ALICE, "Again"));
		// A sender with no contact is read digit by digit with spaces; every announcement with a
		// sender begins with a space.
		assertEquals(Arrays.asList(" Alice says Hello", " + 9 1 9 8 7 6 5 0 0 0 0 9 says Hi", " Alice Shah says Again"),
				spoken());
	}

	@Test
	public void withoutReadAllOnlyTheWhiteListIsSpoken() {
		set(R.string.announceSender, true);
		contact("Alice", "09876500001");
		// saveContact takes the number text, a contact id used as a name, and the enabled flag.
		ContactStore store = new ContactStore(app).open();
		store.saveContact("09876500001", "Ally", true);
		store.saveContact("9876500002", "Bob", true);
		sms(pdu(ALICE, "A"), pdu("+919876500002", "B"), pdu(STRANGER, "C"));
		// The phone-book name wins over the stored one (Alice, not Ally); Bob has no phone-book
		// entry, so his stored name is used, and the stranger, not whitelisted, is dropped.
		assertEquals(Arrays.asList(" Alice says A", " Bob says B"), spoken());
	}

	@Test
	public void aTypedNumberWithNoContactIsSpokenAsDigits() {
		set(R.string.announceSender, true);
		// Saved with a space and no contact id, it still matches the +91 sender, which is then
		// read as digits.
		new ContactStore(app).open().saveContact("98765 00009", null, true);
		sms(pdu(STRANGER, "Hi"));
		assertEquals(Arrays.asList(" + 9 1 9 8 7 6 5 0 0 0 0 9 says Hi"), spoken());
	}

	@Test
	public void numbersMatchInTheirPlus91Forms() {
		String[] names = { "Zero", "Bare", "Spaced" };
		contact(names[0], "09876500001");
		contact(names[1], "9876500002");
		contact(names[2], "+91 98765 00003");
		set(R.string.announceallSender, true);
		set(R.string.announceSender, true);
		ContactStore store = new ContactStore(app).open();
		// Each sender +91987650000N must find contact N, although the phone book holds it with a
		// leading 0, bare, or as +91 with spaces.
		for (int i = 0; i < names.length; i++)
			assertEquals(" " + names[i] + " says x", ContactLookup.buildAnnouncement(app, store, prefs,
					"+91987650000" + (i + 1), "x").getAnnouncement());
	}

	@Test
	public void nothingIsSpokenWhenDisabledOrTheRingerIsQuiet() {
		set(R.string.announceallSender, true);
		set(R.string.masterEnable, false);
		sms(pdu(ALICE, "Hello"));
		set(R.string.masterEnable, true);
		AudioManager audio = app.getSystemService(AudioManager.class);
		// Both silent and vibrate must keep the app from speaking.
		for (int mode : new int[] { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE }) {
			audio.setRingerMode(mode);
			sms(pdu(ALICE, "Hello"));
		}
		// No service start at all means nothing was queued in any of the three cases.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aDelaySpeaksAfterThatManySeconds() {
		set(R.string.announceallSender, true);
		set(R.string.delayReadingTime, "3");
		sms(pdu(ALICE, "Hello"));
		assertEquals(Collections.emptyList(), spoken());
		// At 2.9 s nothing has been said and at 3.0 s the text is spoken: a delay of "3" means
		// 3000 ms.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(Collections.emptyList(), spoken());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("Hello"), spoken());
		// A restart with a null intent must not repeat the text after the delay.
		service().onStartCommand(null, 0, ++starts); // the phone restarts the service
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("Hello"), spoken());
	}

	@Test
	public void aDelayThatDoesNotParseMeansNone() {
		set(R.string.announceallSender, true);
		set(R.string.delayReadingTime, "soon");
		sms(pdu(ALICE, "Hello"));
		// "soon" does not parse, so the text is spoken as soon as the broadcast is handled.
		assertEquals(Arrays.asList("Hello"), spoken());
	}

	@Test
	public void textBeforeTheEngineIsReadyIsSpokenInOrder() {
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "one"));
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "two"));
		SpeakService speaker = service();
		// Before init the engine has spoken nothing; spoken() then reports init, and both texts
		// come out in arrival order.
		assertEquals(Collections.emptyList(), shadowOf(speaker.tts).getSpokenTextList());
		assertEquals(Arrays.asList("one", "two"), spoken());
	}

	@Test
	public void anEngineThatFailsSpeaksNothing() {
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "one"));
		SpeakService speaker = service();
		// After init reports ERROR, the queued "one" is never spoken.
		shadowOf(speaker.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertEquals(Collections.emptyList(), shadowOf(speaker.tts).getSpokenTextList());
	}

	private void call(String state, String number) {
		// The caller's number travels in the incoming_number extra.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anIncomingCallSaysWhoIsCalling() {
		set(R.string.incomingcallSender, true);
		contact("Alice", "09876500001");
		call(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
		call(TelephonyManager.EXTRA_STATE_RINGING, STRANGER);
		// A known caller is named from the phone book; an unknown one is spoken as the raw number,
		// not digit by digit.
		assertEquals(Arrays.asList("Incoming call from Alice", "Incoming call from " + STRANGER), spoken());
	}

	@Test
	public void otherCallStatesOrTheSettingOffSayNothing() {
		// This ring comes while the setting is still off; once it is on, only non-ringing states
		// follow, so no start is expected.
		call(TelephonyManager.EXTRA_STATE_RINGING, ALICE);
		set(R.string.incomingcallSender, true);
		call(TelephonyManager.EXTRA_STATE_OFFHOOK, ALICE);
		call(TelephonyManager.EXTRA_STATE_IDLE, ALICE);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void mainStopsAndPreviewsSpeech() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Preview speaks the preview_speak string through the service, and Stop then reaches the
		// same service and stops its engine.
		main.findPreference(main.getString(R.string.previewSpeech)).performClick(main.getPreferenceScreen());
		assertEquals(Arrays.asList(app.getString(R.string.preview_speak)), spoken());
		main.findPreference(main.getString(R.string.stopReadingNow)).performClick(main.getPreferenceScreen());
		assertTrue(shadowOf(service().tts).isStopped());
	}

	@Test
	public void theWidgetsStopButtonStopsSpeech() {
		// Creates one widget of the stop layout for WidgetReciever and keeps its id.
		int widget = shadowOf(AppWidgetManager.getInstance(app))
				.createWidgets(WidgetReciever.class, R.layout.stop_widget_layout, 1)[0];
		// Creates and readies the service first, so the stop has an engine to act on.
		spoken();
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)
				.findViewById(R.id.widget_stop_now_button).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(service().tts).isStopped());
	}

	@Test
	public void aRingingCallStopsSpeechWhileTheServiceLives() {
		spoken();
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		// Setting RINGING on the shadow must reach the live service and stop its engine.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(shadowOf(service().tts).isStopped());
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "Hi"));
		spoken();
		// After destroy, a later call-state change must leave the engine unstopped.
		service.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(shadowOf(service.get().tts).isStopped());
	}

	private void shake(float x) throws InterruptedException {
		// Each sensor event comes at least 150 ms of real time after the one before.
		Thread.sleep(150);
		shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 0 }).build());
	}

	@Test
	public void aShakeAboveTheThresholdStopsSpeechUntilTheWaitEnds() throws Exception {
		set(R.string.shakeToStop, true);
		set(R.string.shakeWaitTime, "30");
		SensorManager sensors = app.getSystemService(SensorManager.class);
		// Adds an accelerometer so the sensor manager has one to offer the service.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "Hello"));
		SpeakService speaker = service();
		// Readings of 0 and 0.001 leave speech running; only the reading of 1000 stops it.
		shake(0);
		shake(0.001f);
		spoken();
		assertFalse(shadowOf(speaker.tts).isStopped());
		shake(1000);
		spoken();
		assertTrue(shadowOf(speaker.tts).isStopped());
		// After the 30 s wait from shakeWaitTime, the service must no longer listen to the sensor.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertFalse(shadowOf(sensors).hasListener(speaker));
	}

	@Test
	public void voiceSettingsChooseTheLanguageAndPitch() {
		// Marks UK as available to the shadow engine before Voice_settings is built.
		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
		Voice_settings settings = Robolectric.buildActivity(Voice_settings.class).setup().get();
		Spinner languages = settings.findViewById(R.id.spinner);
		for (int i = 0; i < languages.getCount(); i++)
			if (languages.getItemAtPosition(i).equals("UK"))
				languages.setSelection(i);
		((SeekBar) settings.findViewById(R.id.seek)).setProgress(3);
		ShadowLooper.idleMainLooper();
		app.startService(new Intent(app, SpeakService.class).putExtra("text", "Hello"));
		assertEquals(Arrays.asList("Hello"), spoken());
		assertEquals(Locale.UK, shadowOf(service().tts).getCurrentLanguage());
		Bundle params = ReflectionHelpers.getField(service().tts, "mParams");
		// Seek bar progress 3 is expected as 300 in the engine's pitch parameter, read by
		// reflection from mParams.
		assertEquals(300, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
	}
}
