/*
 * Lets the user choose the speech language and pitch, both saved in the "preference" file that
 * SpeakService reads. The spinner lists the saved language first, then fixed locale names, and
 * hands each selection to LanguageSelectionListener. Every seek bar change is written at once as
 * the pitch.
 */
package com.zenbelor.speaksms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.apptech.callandsmsreaderfree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Voice_settings extends Activity implements SeekBar.OnSeekBarChangeListener {
 
	    SeekBar pitchSeek;
	    
	    public static String localeName;
	    Spinner voiceSpinner;
	    SharedPreferences prefs;
	SharedPreferences.Editor editor;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicesettings);
		
		/*
		 * Initialize UI
		 */
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	      	  editor=getSharedPreferences("preference",MODE_PRIVATE).edit();
	      	 // The stored pitch is a float but the seek bar takes an int, so a stored 2.0 shows as
	      	 // progress 2.
	      	 float pitch=  getSharedPreferences("preference",MODE_PRIVATE).getFloat("pitchvalue",1.0f);
	      	 AdView adView = this.findViewById(R.id.adView);
			 adView.loadAd(new AdRequest.Builder().build());
		   
		    localeName = Locale.getDefault().toString();
        
		    // Putting the saved name first makes it the spinner's initial selection. It may then
		    // appear twice, as "ENGLISH" does by default.
		    String[] voices={ getSharedPreferences("preference",MODE_PRIVATE).getString("lang", "ENGLISH"),"CANADA",  "GERMAN","JAPANESE","KOREA","TAIWAN","ENGLISH","UK",
		    		"US"};
		    	  
		 ArrayAdapter<String> arrayadapter=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, voices);
	     pitchSeek = findViewById(R.id.seek);
	      
	      pitchSeek.setOnSeekBarChangeListener(this);
	      pitchSeek.setProgress((int) pitch);
	   
	   
	     voiceSpinner = findViewById(R.id.spinner);
	     voiceSpinner.setAdapter(arrayadapter);
	     
	     
	     voiceSpinner.setOnItemSelectedListener(new LanguageSelectionListener(  this));
	     
	}

	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
       // commit writes synchronously on every step of a drag; a progress of 3 is stored as 3.0f.
       editor.putFloat("pitchvalue",progress).commit();
       pitchSeek.setProgress(progress);
	}



	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}



	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
