// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Keeps the user id in memory and logs every event; nothing is sent anywhere. */
public final class Singular {

    private static String customUserId;

    private Singular() {
    }

    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        return singularConfig != null;
    }

    public static synchronized void setCustomUserId(String id) {
        customUserId = id;
    }

    public static synchronized void unsetCustomUserId() {
        customUserId = null;
    }

    public static void setFCMDeviceToken(String token) {
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return track(name, args == null ? "{}" : args.toString());
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Object purchase) {
        JSONObject json = new JSONObject();
        try {
            json.put("currency", currency);
            json.put("amount", amount);
            json.put("purchase", String.valueOf(purchase));
        } catch (org.json.JSONException e) {
            return false;
        }
        return track(eventName, json.toString());
    }

    private static synchronized boolean track(String name, String attributes) {
        Log.d("Singular", "event " + name + " " + attributes);
        return true;
    }

    // Test hook.
    public static synchronized String getCustomUserId() {
        return customUserId;
    }
}
