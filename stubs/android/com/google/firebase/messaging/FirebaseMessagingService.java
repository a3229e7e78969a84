/*
 * Messages arrive only through direct calls to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * STAND-IN for Firebase's messaging service base. Google's push service can't be reached here:
 * the host (a test) delivers a message by calling onMessageReceived on the running service.
 */
public class FirebaseMessagingService extends Service {

    /** Called once per delivered message; the app overrides it. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
