/*
 * Constructor stores the extras only; c starts null.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * STAND-IN for Firebase's push message. Holds the delivered extras (b); the receiving service
 * builds the data map from them once and caches it in c.
 */
public class RemoteMessage {
    public Bundle b;
    public Map<String, String> c;

    public RemoteMessage(Bundle extras) {
        this.b = extras;
    }
}
