/*
 * Silences the speak service's speech while a call is ringing or in progress, and resets its
 * start-ignore flag once the phone is idle.
 */
package com.zenbelor.speaksms;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final SpeakService service;

    CallStateListener(SpeakService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook share one case, so speech stops as soon as a call rings or is
        // answered; any other state value does nothing.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Call in progress -- stop speech
                service.tts.stop();
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // clear ignore state
                service.ignoreStart = false;
                break;

            default:
                break;
        }
    }
}
