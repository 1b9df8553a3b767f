package com.belnerex.sdk.adsu.model;

import android.util.Log;

/**
 * The adsu SDK's logger: d logs while the debug flag is on (set from UAdConfig's debugging mode
 * and the setting response's "debug").
 */
public final class UAdLog {
    public static boolean debug;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
