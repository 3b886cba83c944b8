/*
 * Settings screen for the speech features, built from the preferences XML. onCreate attaches click
 * listeners to the whitelist, voice settings, stop and preview entries. It attaches change
 * listeners to the read-out delay, shake threshold and shake wait time, and fills those three
 * summaries from the stored values. It then asks the TTS engine to check its voice data, and
 * onActivityResult starts the data install when that check fails. The options menu offers share,
 * rate and an info page.
 */
package com.zenbelor.speaksms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.apptech.callandsmsreaderfree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main extends PreferenceActivity {
	private SharedPreferences prefs = null;
	private EditTextPreference delayPref,shakeThresholdPref,shakeWaitPref;
	Intent infoIntent;
	

	/**
	 * The listeners are built when the activity object is constructed, each holding this activity.
	 * They are attached to their preferences only in onCreate.
	 */
	OnPreferenceClickListener editWhitelistListener = new OpenWhiteListListener(
			this);

	OnPreferenceClickListener voiceListener = new OpenVoiceSettingsListener(
			this);

	OnPreferenceClickListener stopListener = new StopSpeakListener(this);
	OnPreferenceClickListener previewListener = new PreviewSpeakListener(this);
	OnPreferenceChangeListener delayChangeListener = new DelayChangeListener(this);
	OnPreferenceChangeListener shakeThresholdChangeListener = new ShakeThresholdChangeListener(this);
	OnPreferenceChangeListener shakeWaitChangeListener = new ShakeWaitChangeListener(this);

	/**
	 * Fills the delay summary template with the seconds and a plural suffix: "1" gives an empty
	 * suffix and "5" gives "s". A non-numeric value leaves the summary as it was. delayPref must
	 * be assigned before this runs.
	 */
	final void updateDelaySummary(String val) {
		String sumtemplate = getString(R.string.delay_readout_summary);
		try {
			Integer secondsValue = Integer.parseInt(val);
			String summary = String.format(sumtemplate, secondsValue,
					(secondsValue.intValue() == 1 ? "" : "s"));
			delayPref.setSummary(summary);
		} catch (NumberFormatException nfe) {

		}
	}

	/**
	 * Works like the delay summary, but the template takes a single number and no suffix.
	 * shakeThresholdPref must be set first, and a non-numeric value changes nothing.
	 */
	final void updateShakeThresholdSummary(String val) {
		String sumtemplate = getString(R.string.shakethreshhold_summary);
		try {
			Integer shakeValue = Integer.parseInt(val);
			String summary = String.format(sumtemplate, shakeValue);
			shakeThresholdPref.setSummary(summary);
		} catch (NumberFormatException nfe) {

		}
	}

	/**
	 * Works like the threshold summary, for shakeWaitPref.
	 */
	final void updateShakeWaitSummary(String val) {
		String sumtemplate = getString(R.string.shakewaittime_summary);
		try {
			Integer waitValue = Integer.parseInt(val);
			String summary = String.format(sumtemplate, waitValue);
			shakeWaitPref.setSummary(summary);
		} catch (NumberFormatException nfe) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches only the check started at the end of onCreate. Any result other than a pass
		// shows a toast and opens the engine's data install screen.
		if (requestCode == INTENT_CHECKTTSDATA) {
			if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				Toast.makeText(getApplicationContext(),R.string.need_tts_data_installed, Toast.LENGTH_LONG).show();
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(checkIntent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the views created from here
		// on.
		setTheme(R.style.PreferenceScreen);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The preferences must be added before any findPreference call below, which would
		// otherwise return null.
		addPreferencesFromResource(R.xml.preferences);
		AdView adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		infoIntent = new Intent(Main.this,WebViewDemoActivity.class);
		
			findPreference(getString(R.string.editWhitelist)).setOnPreferenceClickListener(editWhitelistListener);
			findPreference(getString(R.string.voicesetting)).setOnPreferenceClickListener(voiceListener);
			findPreference(getString(R.string.stopReadingNow)).setOnPreferenceClickListener(stopListener);
			findPreference(getString(R.string.previewSpeech)).setOnPreferenceClickListener(previewListener);

		
		SharedPreferences options = PreferenceManager.getDefaultSharedPreferences(this);
		
		delayPref = (EditTextPreference) findPreference(getString(R.string.delayReadingTime));
		
		delayPref.setOnPreferenceChangeListener(delayChangeListener);
		// The fallback values used here, "0", "1500" and "60", match the ones the receivers and
		// SpeakService use when these keys are unset.
		updateDelaySummary(options.getString(getString(R.string.delayReadingTime), "0"));

		shakeThresholdPref = (EditTextPreference) findPreference(getString(R.string.shakeThreshold));
		
		shakeThresholdPref.setOnPreferenceChangeListener(shakeThresholdChangeListener);
		updateShakeThresholdSummary(options.getString(getString(R.string.shakeThreshold), "1500"));

		shakeWaitPref = (EditTextPreference) findPreference(getString(R.string.shakeWaitTime));
		
		shakeWaitPref.setOnPreferenceChangeListener(shakeWaitChangeListener);
		updateShakeWaitSummary(options.getString(getString(R.string.shakeWaitTime), "60"));
		
		PreferenceScreen advancedScreen = (PreferenceScreen) findPreference("adv");
		advancedScreen.setOnPreferenceClickListener(new ScreenStyleClickListener( this));

		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The result comes back through onActivityResult under INTENT_CHECKTTSDATA.
		startActivityForResult(checkIntent, INTENT_CHECKTTSDATA);
	}

	/**
	 * Request code shared by the TTS data check and the handler for its result.
	 */
	final private int INTENT_CHECKTTSDATA = 4112;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	/**
	 * Handles share, rate and the info page; any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent shareIntent;
	   // Stays true for the three handled items; only the default case takes the superclass's
	   // answer.
	   boolean result=true;

	   switch (item.getItemId()) {
	     case R.id.shareapp: 

	             // Shares a plain-text invitation through the system chooser.
	             shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	             shareIntent.setType("text/plain");
	             shareIntent.putExtra(
	               android.content.Intent.EXTRA_TEXT,
	               "Now hear your sms and caller name loud by installing this app\nhttps://play.google.com/store/apps/details?id=com.example.speakapp");
	             startActivity(Intent.createChooser(shareIntent,"Share this App via")); 
	          break;


	  case R.id.rateapp:

	             // Opens the store details page through a market: URI.
	             shareIntent = new Intent(Intent.ACTION_VIEW);
	             shareIntent.setData(Uri.parse("market://details?id=com.example.speakapp"));
	           startActivity(shareIntent);
	          break;

	  case R.id.info:
	           startActivity(infoIntent);
	          break;

	     default:
	       result=super.onOptionsItemSelected(item) ;
	       break;
	   }

	   return result;
	 }
	
}
