// Stand-in for Firebase Instance ID: a token for this install, made once (a random UUID) and kept.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Kept in the application's preferences; without an application, for the life of the process. */
    public synchronized String getToken() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            if (token == null) token = UUID.randomUUID().toString();
            return token;
        }
        SharedPreferences prefs = app.getSharedPreferences("firebase_instance_id", 0);
        String kept = prefs.getString("token", null);
        if (kept == null) {
            kept = UUID.randomUUID().toString();
            prefs.edit().putString("token", kept).apply();
        }
        return kept;
    }
}
