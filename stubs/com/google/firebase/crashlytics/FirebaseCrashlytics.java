// Stand-in for Firebase Crashlytics (not served by any registry here): only the members this project calls.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Logs the lines it is given; nothing is sent anywhere. */
public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void setUserId(String id) {
    }

    public void setCustomKey(String key, String value) {
    }
}
