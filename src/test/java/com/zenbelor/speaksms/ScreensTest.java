/*
 * Drives Main, the info page, the advanced screen and Voice_settings through Robolectric and
 * checks what the user sees: preference summaries before and after typed values, the voice-data
 * check and its installer, the share and rate menu, and saved voice choices. Helpers open Main,
 * read the three summaries in EDITED order, type into an EditTextPreference dialog and press OK,
 * answer the voice check with a given result, and choose a menu item.
 */
package com.zenbelor.speaksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.apptech.callandsmsreaderfree.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
	/**
	 * The three edited preferences whose summaries the tests compare; summaries() returns them in
	 * this order.
	 */
	static final int[] EDITED = { R.string.delayReadingTime, R.string.shakeThreshold, R.string.shakeWaitTime };

	Main open() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	List<String> summaries(Main main) {
		List<String> summaries = new ArrayList<>();
		for (int key : EDITED)
			summaries.add(main.findPreference(main.getString(key)).getSummary().toString());
		return summaries;
	}

	/** Types a value into the preference's dialog and presses OK. */
	static void type(Main main, int key, String value) {
		EditTextPreference preference = (EditTextPreference) main.findPreference(main.getString(key));
		// The dialog and its EditText exist only once the click has shown them.
		preference.performClick(main.getPreferenceScreen());
		preference.getEditText().setText(value);
		((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs main-looper work left by the OK click before the caller reads summaries.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void summariesShowTheValuesAndFollowChanges() {
		set(R.string.delayReadingTime, "1");
		set(R.string.shakeWaitTime, "45");
		// With delay 1 and wait 45 set, the delay summary uses the singular "second", and the
		// threshold, not set in this test, shows 1500.
		Main main = open();
		assertEquals(Arrays.asList("Read out 1 second after arrival", "Shake strength that stops reading: 1500",
				"Listen for a shake for 45 seconds"), summaries(main));
		// Typing 2 into each field goes through the change listeners; the delay summary turns
		// plural and the new wait value is saved.
		for (int key : EDITED)
			type(main, key, "2");
		assertEquals(Arrays.asList("Read out 2 seconds after arrival", "Shake strength that stops reading: 2",
				"Listen for a shake for 2 seconds"), summaries(main));
		assertEquals("2", prefs.getString(main.getString(R.string.shakeWaitTime), null));
	}

	@Test
	public void aValueThatDoesNotParseLeavesTheSummary() {
		Main main = open();
		List<String> before = summaries(main);
		// The summaries are compared with those read before typing, so a change to any of the
		// three fails the test.
		for (int key : EDITED)
			type(main, key, "soon");
		assertEquals(before, summaries(main));
	}

	/** Main, answered by the voice-data check with this result. */
	Main checked(int result) {
		Main main = open();
		// Main starts the voice-data check on opening, so it is the next started activity.
		Intent check = shadowOf(main).getNextStartedActivity();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		// Feeds the result back as if the check activity had finished, with no data intent.
		shadowOf(main).receiveResult(check, result, null);
		return main;
	}

	@Test
	public void missingVoiceDataOpensTheInstaller() {
		Main main = checked(TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA);
		// Missing data first shows the need_tts_data_installed toast, then starts the installer.
		assertEquals(app.getString(R.string.need_tts_data_installed), ShadowToast.getTextOfLatestToast());
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void onlyAPassingVoiceCheckNeedsNoInstaller() {
		// PASS starts nothing further, while FAIL leads to the installer like missing data does.
		assertNull(shadowOf(checked(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)).getNextStartedActivity());
		Main failed = checked(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(failed).getNextStartedActivity().getAction());
	}

	/** Chooses the menu item, as found in the menu that Main makes. */
	static Intent choose(Main main, int item) {
		// A fresh RoboMenu filled by Main's own onCreateOptionsMenu, so item ids come from Main's
		// menu.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(item));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void theMenuSharesAndRates() {
		Main main = open();
		Intent chooser = choose(main, R.id.shareapp);
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Now hear your sms"));
		Intent rate = choose(main, R.id.rateapp);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.speakapp", rate.getDataString());
	}

	@Test
	public void theMenuOpensTheInfoPage() throws Exception {
		Intent page = choose(open(), R.id.info);
		WebViewDemoActivity info = Robolectric.buildActivity(WebViewDemoActivity.class, page).setup().get();
		// The first child of the content view is taken as the WebView that loaded the page.
		WebView view = (WebView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/info.html", shadowOf(view).getLastLoadedUrl());
		// With \A as delimiter, Scanner returns the whole asset as one token.
		assertTrue(new Scanner(app.getAssets().open("info.html")).useDelimiter("\\A").next().contains("aloud"));
	}

	@Test
	public void theAdvancedScreenHasTheBackgroundAndShakeSettings() {
		Main main = open();
		PreferenceScreen advanced = (PreferenceScreen) main.findPreference("adv");
		// Clicking a nested PreferenceScreen shows it as a dialog, whose window background must
		// come from R.drawable.background.
		advanced.performClick(main.getPreferenceScreen());
		Dialog dialog = advanced.getDialog();
		assertTrue(dialog.isShowing());
		assertEquals(R.drawable.background, shadowOf(shadowOf(dialog.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
		ListView shown = dialog.findViewById(android.R.id.list);
		List<String> keys = new ArrayList<>();
		// Reads the keys in the order the dialog's list shows them.
		for (int i = 0; i < shown.getAdapter().getCount(); i++)
			keys.add(((Preference) shown.getAdapter().getItem(i)).getKey());
		assertEquals(Arrays.asList("shakeToStop", "shakeThreshold", "shakeWaitTime"), keys);
	}

	@Test
	public void voiceSettingsShowAndSaveTheLanguageAndPitch() {
		// Voice settings live in a separate preferences file named "preference", with lang as a
		// String and pitch as a float.
		app.getSharedPreferences("preference", 0).edit().putString("lang", "UK").putFloat("pitchvalue", 3).commit();
		Main main = open();
		main.findPreference(main.getString(R.string.voicesetting)).performClick(main.getPreferenceScreen());
		Voice_settings settings = Robolectric.buildActivity(Voice_settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Spinner languages = settings.findViewById(R.id.spinner);
		SeekBar pitch = settings.findViewById(R.id.seek);
		assertEquals("UK", languages.getSelectedItem());
		assertEquals(3, pitch.getProgress());
		// The last spinner item is expected to be US, which is then saved as lang.
		languages.setSelection(languages.getCount() - 1);
		pitch.setProgress(2);
		// Idling lets the spinner and seek bar listeners run before the file is read back.
		ShadowLooper.idleMainLooper();
		assertEquals("US", app.getSharedPreferences("preference", 0).getString("lang", null));
		assertEquals(2f, app.getSharedPreferences("preference", 0).getFloat("pitchvalue", 0), 0);
	}
}
