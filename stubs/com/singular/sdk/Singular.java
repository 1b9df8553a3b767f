// Stand-in for the Singular SDK (not served by any registry here): only the members this project calls.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the config, the user id, the push token and every event in memory; nothing is sent anywhere. */
public final class Singular {

    /** One tracked event: its name and its attributes as JSON text. */
    public static final class TrackedEvent {
        public final String name;
        public final String attributes;

        TrackedEvent(String name, String attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return name + " " + attributes;
        }
    }

    private static final List<TrackedEvent> events = new ArrayList<>();
    private static SingularConfig config;
    private static String customUserId;
    private static String fcmDeviceToken;

    private Singular() {
    }

    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        return singularConfig != null;
    }

    public static synchronized void setCustomUserId(String id) {
        customUserId = id;
    }

    public static synchronized void unsetCustomUserId() {
        customUserId = null;
    }

    public static synchronized void setFCMDeviceToken(String token) {
        fcmDeviceToken = token;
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
        events.add(new TrackedEvent(name, attributes));
        return true;
    }

    // ---- test hooks ----

    public static synchronized SingularConfig getConfig() {
        return config;
    }

    public static synchronized String getCustomUserId() {
        return customUserId;
    }

    public static synchronized String getFCMDeviceToken() {
        return fcmDeviceToken;
    }

    public static synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void resetForTest() {
        events.clear();
        config = null;
        customUserId = null;
        fcmDeviceToken = null;
    }
}
