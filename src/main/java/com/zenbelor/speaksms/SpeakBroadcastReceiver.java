/*
 * Speaks incoming SMS messages. It acts only when the master switch (on by default) is set and the
 * ringer is neither silent nor on vibrate. Each PDU of the broadcast becomes one SmsMessage, and
 * ContactLookup.buildAnnouncement turns its sender and body into an announcement. Each
 * announcement that should be spoken is sent to SpeakService, with the read-out delay when that is
 * above zero.
 */
package com.zenbelor.speaksms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.gsm.SmsMessage;

import com.apptech.callandsmsreaderfree.R;

public class SpeakBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean ringable = true;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		/* only speak if the phone is neither silent nor on vibrate */
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		switch (am.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
            ringable = false;
        	break;
		case AudioManager.RINGER_MODE_VIBRATE:
            ringable = false;
        	break;
		}
		
		if (prefs.getBoolean(context.getString(R.string.masterEnable), true) == true 
				&& ringable == true) {

			// One ContactStore is opened for all PDUs of the broadcast and closed after the loop.
			ContactStore helper = new ContactStore(context);
			helper.open();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdu = (Object[]) bundle.get("pdus");
				// Each PDU is handled on its own, so a message that arrives in three parts can
				// give up to three announcements.
				for (int n = 0; n < pdu.length; n++) {
					SmsMessage mymsg = SmsMessage.createFromPdu((byte[]) pdu[n]);
					AnnouncementResult ann = ContactLookup.buildAnnouncement(context, helper, prefs,
							mymsg.getOriginatingAddress(),
							mymsg.getMessageBody());
					
					if (ann.shouldSpeak()) {
						Integer delaySeconds = 0;
						try {
							delaySeconds = Integer.parseInt(prefs.getString(context.getString(R.string.delayReadingTime), "0"));
						} catch (NumberFormatException nfe) {}
						Intent msg = new Intent(context, SpeakService.class);
						msg.putExtra("text",ann.getAnnouncement());
						if (delaySeconds > 0)
							msg.putExtra("delay", delaySeconds);
						context.startService(msg);
					}
				}
			}
			helper.close();	
		}		
	}
}
