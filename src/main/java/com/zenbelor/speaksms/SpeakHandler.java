package com.zenbelor.speaksms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;

/**
 * Speaks message text. Until the engine is ready, texts are queued in pendingSpeech instead.
 */
class SpeakHandler extends Handler {

    final SpeakService service;

    SpeakHandler(SpeakService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // The ready test and the queuing happen under the pendingSpeech lock.
        synchronized (service.pendingSpeech) {
            if (!service.ready) {
                service.pendingSpeech.add((String) msg.obj);
            } else {
                // check if one more time what language has been selected at runtime
                SharedPreferences sp = service.getSharedPreferences("preference", Context.MODE_PRIVATE);
                service.language = sp.getString("lang", "ENGLISH");
                // The language is re-read before each utterance, so a change applies to the next
                // message.
                service.applyVoiceSettings(service.language);
                service.tts.speak((String) msg.obj,
                    TextToSpeech.QUEUE_ADD, // Append after the pending entries in the playback queue.
                    null);
            }
        }
    }
}
