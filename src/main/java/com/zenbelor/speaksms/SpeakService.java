/*
 * Speaks texts sent by startService through one TextToSpeech engine. onStart reads the stopNow,
 * delay and text extras. stopNow stops speech, and a positive delay posts the text to
 * delayHandler. Otherwise the text is spoken at once or, until onInit reports success, kept in
 * pendingSpeech. With shake-to-stop enabled, the service also listens to the accelerometer, and a
 * strong enough shake starts this service again with stopNow. pendingSpeech doubles as the lock
 * for ready, and the call-state listener added in onCreate is removed in onDestroy.
 */
package com.zenbelor.speaksms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.apptech.callandsmsreaderfree.R;

import java.util.Locale;
import java.util.Vector;

public class SpeakService extends Service implements SensorEventListener,	TextToSpeech.OnInitListener {
	TextToSpeech tts = null;
	/**
	 * Holds texts that arrived before the engine was ready. It is also the lock held around ready,
	 * the speak calls in this class and the shutdown.
	 */
	Vector pendingSpeech = new Vector();
	boolean ready = false;
	boolean ignoreStart = false;
	private float lastX, lastY, lastZ;
	private float currentX, currentY, currentZ;
	private String pendingText = "";
	private int ttsStatus = TextToSpeech.SUCCESS;
	SensorManager sensorManager = null;
	/**
	 * The value -1 lets the first sensor event pass the 100 ms check at once. That event's
	 * diffTime is then the full clock value, so its speed comes out near 0.
	 */
	private long lastShakeTime = -1;
	boolean stopNow, shakeRegistered=false;
	private int shakeThreshold=1500;
	/**
	 * stopNow and delaySeconds persist between starts. An intent with extras resets both, with
	 * missing keys read as false and 0, while a start without extras keeps the previous values.
	 */
	int delaySeconds;
	String language;
	
	/**
	 * Only sets the TTS locale and pitch; it does not speak. The locale comes from the "lang" entry of
	 * the "preference" file, not from str, which is only logged. Most names are applied only if
	 * the engine reports the locale available; GERMAN and JAPANESE are set unchecked. An unknown
	 * name leaves the locale unchanged. The pitch is the "pitchvalue" entry of the same file.
	 */
	public void applyVoiceSettings(String str)
	{
		Log.d("","inside method applyVoiceSettings"+str);
		SharedPreferences lang_pref = getSharedPreferences("preference", MODE_PRIVATE);
		String lang = lang_pref.getString("lang", "ENGLISH");
		// Voice_settings stores the seek bar progress here, so a progress of 2 becomes pitch 2.0f.
		tts.setPitch(lang_pref.getFloat("pitchvalue", 1.0f));

		if(lang.equals("CANADA"))
		{
			if (tts.isLanguageAvailable(Locale.CANADA) >= TextToSpeech.LANG_AVAILABLE)
		    {
				tts.setLanguage(Locale.CANADA);	    	
		    }
		}
		else
			if(lang.equals("CANADA_FRENCH"))            
			{
				if (tts.isLanguageAvailable(Locale.CANADA_FRENCH) >= TextToSpeech.LANG_AVAILABLE)
			    {
			    	tts.setLanguage(Locale.CANADA_FRENCH);
			    }
			}
			
			else
				if(lang.equals("CHINESE"))
				{
					if (tts.isLanguageAvailable(Locale.CHINESE) >= TextToSpeech.LANG_AVAILABLE)
				    {
						tts.setLanguage(Locale.CHINESE);
				    }
				}
				
				else
					if(lang.equals("ENGLISH"))
					{
						if (tts.isLanguageAvailable(Locale.ENGLISH) >= TextToSpeech.LANG_AVAILABLE)
					    {
							tts.setLanguage(Locale.ENGLISH); 
					    }
						
					}
					
					else
						if(lang.equals("FRENCH"))
						{
							if (tts.isLanguageAvailable(Locale.FRENCH) >= TextToSpeech.LANG_AVAILABLE)
						    {
								tts.setLanguage(Locale.FRENCH);
						    }
							
							
						}
						
						else
							if(lang.equals("GERMAN"))
							{
									tts.setLanguage(Locale.GERMAN);
								
								
							}
							
							else
								if(lang.equals("ITALIAN"))
								{
									if (tts.isLanguageAvailable(Locale.ITALIAN) >= TextToSpeech.LANG_AVAILABLE)
								    {
										tts.setLanguage(Locale.ITALIAN);
								    }
								}
								
								else
									if(lang.equals("JAPANESE"))
									{
											tts.setLanguage(Locale.JAPANESE); 
									}
									
									else
										if(lang.equals("KOREA"))
										{
											if (tts.isLanguageAvailable(Locale.KOREA) >= TextToSpeech.LANG_AVAILABLE)
										    {
												tts.setLanguage(Locale.KOREA);
										    }
											else
												Toast.makeText(this, "Not available", Toast.LENGTH_LONG).show();
										}
										
										else
											if(lang.equals("TAIWAN"))
											{
												if (tts.isLanguageAvailable(Locale.TAIWAN) >= TextToSpeech.LANG_AVAILABLE)
											    {
													tts.setLanguage(Locale.TAIWAN);
											    }
												
											}
											
											else
												if(lang.equals("UK"))
												{
													if (tts.isLanguageAvailable(Locale.UK) >= TextToSpeech.LANG_AVAILABLE)
												    {
														tts.setLanguage(Locale.UK);
												    }
												}
												
												else
													if(lang.equals("US"))
													{
														if (tts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE)
													    {
															tts.setLanguage(Locale.US);
													    }
													}      
	}




	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// phoneListener is a field set when the service object is built, so it is already assigned
		// here even though it is declared further down.
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		SharedPreferences lang_pref = getSharedPreferences("preference", MODE_PRIVATE);
	     language = lang_pref.getString("lang", "ENGLISH");
			

		// Engine startup is asynchronous: ready stays false, and texts are queued, until onInit is
		// called back with SUCCESS.
		tts = new TextToSpeech(this, this);
	}

	@Override
	public void onDestroy() {
		// Shutting down and clearing ready under the lock means onStart cannot see ready as true
		// and then speak on an engine that is already shut down.
		synchronized (pendingSpeech) {
			tts.shutdown();
			ready = false;
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public void onInit(int status) {
		// On any other status ready stays false, so queued texts stay in pendingSpeech and later
		// starts keep adding to it.
		if (status == TextToSpeech.SUCCESS) {
			synchronized (pendingSpeech) {
				ready = true;
				// Voice settings are re-read before each queued text, and QUEUE_ADD keeps the
				// texts in arrival order.
				for (String txt : (Vector<String>) pendingSpeech) {
					language = getSharedPreferences("preference", MODE_PRIVATE).getString("lang", "ENGLISH");
					applyVoiceSettings(language);
					tts.speak(txt, TextToSpeech.QUEUE_ADD, null);
				}
				pendingSpeech.clear();
			}
		}
	}

	private Handler delayHandler = new SpeakHandler(this);
	private Handler shakeHandler = new SensorReleaseHandler(this);

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor mySensor = event.sensor;
		if (mySensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;

		long curTime = System.currentTimeMillis();

		// Samples 100 ms or less after the last processed one are dropped, and the last reading is
		// not updated.
		if ((curTime - lastShakeTime) > 100) {
			
			long diffTime = (curTime - lastShakeTime);
			lastShakeTime = curTime;

			currentX = event.values[SensorManager.DATA_X];
			currentY = event.values[SensorManager.DATA_Y];
			currentZ = event.values[SensorManager.DATA_Z];

			// Computes the total change of the three axes per millisecond, scaled by 10000. A
			// change of 30 over 150 ms gives 30 / 150 * 10000 = 2000, above the default threshold
			// of 1500, while a change of 3 gives 200.
			float speed = Math.abs(currentX + currentY + currentZ - lastX- lastY - lastZ) / diffTime * 10000;
			
			if (speed > shakeThreshold) {
				// The stop goes out as a fresh start with stopNow, so it passes through onStart
				// and reaches tts.stop there. The shakeHandler message is sent with no delay.
				Intent msg = new Intent(getBaseContext(), SpeakService.class);
				msg.putExtra("stopNow", true);
				startService(msg);
				shakeHandler.sendMessageDelayed(Message.obtain(), 0);
			}
			lastX = currentX;
			lastY = currentY;
			lastZ = currentZ;
		}
	}

	private PhoneStateListener phoneListener = new CallStateListener(this);

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
		if (ignoreStart == true)
			return;
		SharedPreferences defprefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (intent != null && intent.getExtras() != null) {
			stopNow = intent.getExtras().getBoolean("stopNow");
			delaySeconds = intent.getExtras().getInt("delay");
		}
		// Registration happens only while shakeRegistered is false, so later starts do not
		// register again. Unparsable settings fall back to 1500 and 60.
		if (defprefs.getBoolean(getString(R.string.shakeToStop), false) == true && shakeRegistered==false) {
			{
				try {
					shakeThreshold = Integer.parseInt(defprefs.getString(getString(R.string.shakeThreshold), "1500"));
				} catch (NumberFormatException nfe) {
					shakeThreshold = 1500;
				}
				Integer shakeReleaseDelay=60;
				try {
					shakeReleaseDelay = Integer.parseInt(defprefs.getString(getString(R.string.shakeWaitTime), "60"));
				} catch (NumberFormatException nfe) {
					shakeReleaseDelay = 60;
				}
				
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				boolean listenerRegistered = sensorManager.registerListener(
						this,
						sensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_GAME, null);
				// On failure shakeRegistered stays false, so the next start tries to register
				// again.
				if (!listenerRegistered)
					sensorManager.unregisterListener(this);
				else
				{
					shakeRegistered=true;		
					// The wait setting is in seconds, so 60 becomes a 60000 ms delay before
					// shakeHandler gets its message.
					shakeHandler.sendMessageDelayed(Message.obtain(),
							shakeReleaseDelay * 1000);
				}
			}
		}

		// A stop only halts speech in progress; any text in the same intent is neither spoken nor
		// queued.
		if (stopNow == true) {
			tts.stop();
		} else {
			// A delay of 5 posts the text to delayHandler after 5000 ms. A start with no extras,
			// such as a restart with a null intent, has no text to post.
			if (delaySeconds > 0 && intent != null && intent.getExtras() != null) {
				Message m = Message.obtain();
				m.obj = intent.getExtras().get("text");
				delayHandler.sendMessageDelayed(m, delaySeconds * 1000);
			} else {
				String text = null;
				if (intent != null && intent.getExtras() != null)
					text = intent.getExtras().getString("text");
				language = getSharedPreferences("preference", MODE_PRIVATE).getString("lang", "ENGLISH");
				applyVoiceSettings(language);
				
				// Under the lock the text is either queued for onInit or added behind any speech
				// already playing. A null text is neither queued nor spoken.
				synchronized (pendingSpeech) {
					if (!ready) {
						if (text != null)
							pendingSpeech.add(text);
					} else {
						language = getSharedPreferences("preference", MODE_PRIVATE).getString("lang", "ENGLISH");
						applyVoiceSettings(language);
						if (text != null)
							tts.speak(text, TextToSpeech.QUEUE_ADD, null);
					}
				}
			}
		}
	}
}
