// Stand-in for the Tapjoy SDK (not served by any registry here): only the members this project calls.
package com.tapjoy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Connecting contacts no Tapjoy server in this stub: any non-empty key counts as connected and
 * success is told on the main looper, while the real SDK checks the key with its servers and can
 * fail for other reasons.
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";

    private static Context appContext;
    private static String sdkKey;
    private static String userId;
    private static boolean debugEnabled;
    private static boolean connected;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final Map<Integer, TJPlacement> shownPlacements = new HashMap<>();
    private static int nextShowId = 1;

    private Tapjoy() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void connect(Context context, String key, Hashtable<String, ?> flags, TJConnectListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (flags != null) {
            Object id = flags.get("TJC_OPTION_USER_ID");
            if (id != null) {
                userId = id.toString();
            }
            Object logging = flags.get("TJC_OPTION_ENABLE_LOGGING");
            if (logging != null) {
                debugEnabled = Boolean.parseBoolean(logging.toString());
            }
        }
        post(() -> {
            if (key == null || key.isEmpty()) {
                connected = false;
                if (listener != null) {
                    listener.onConnectFailure(-1, "SDK key is empty");
                }
                return;
            }
            sdkKey = key;
            connected = true;
            log("connected with key " + key + " for user " + userId);
            if (listener != null) {
                listener.onConnectSuccess();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(appContext, name, listener);
    }

    public static void onActivityStart(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void onActivityStop(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void log(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    // Opens the content screen for a placement; onContentDismiss follows when that screen finishes.
    static void openContent(TJPlacement placement) {
        Activity activity = currentActivity.get();
        Context context = activity != null ? activity : (placement.getContext() != null ? placement.getContext() : appContext);
        if (context == null) {
            placement.dismissed();
            return;
        }
        int showId;
        synchronized (shownPlacements) {
            showId = nextShowId++;
            shownPlacements.put(showId, placement);
        }
        Intent intent = new Intent(context, TJAdUnitActivity.class)
                .putExtra(TJAdUnitActivity.EXTRA_SHOW_ID, showId)
                .putExtra(TJAdUnitActivity.EXTRA_PLACEMENT_NAME, placement.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            contentClosed(showId);
        }
    }

    static void contentClosed(int showId) {
        TJPlacement placement;
        synchronized (shownPlacements) {
            placement = shownPlacements.remove(showId);
        }
        if (placement != null) {
            placement.dismissed();
        }
    }
}
