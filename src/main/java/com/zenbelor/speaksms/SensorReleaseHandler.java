/*
 * Any message stops the service's sensor listening and clears its shake flag.
 */
package com.zenbelor.speaksms;

import android.os.Handler;
import android.os.Message;

class SensorReleaseHandler extends Handler {

    final SpeakService service;

    SensorReleaseHandler(SpeakService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check makes repeated messages harmless, because the manager is set to null
        // after the first release.
        if (service.sensorManager != null) {
            service.sensorManager.unregisterListener(service);
            service.sensorManager = null;
        }
        service.shakeRegistered = false;
    }
}
