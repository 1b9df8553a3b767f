package com.bumptech.glide;

import android.util.Log;

/**
 * The adsu SDK's logger (not part of Glide): J logs while the debug flag a is on (set from
 * UAdConfig's debugging mode and the setting response's "debug").
 */
public final class d {
    public static boolean a;

    public static void J(String tag, String msg) {
        if (a) {
            Log.d(tag, msg);
        }
    }
}
