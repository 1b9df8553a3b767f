// Stand-in for the IronSource (LevelPlay) mediation SDK (not served by any registry here): only the members this project calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded video runs in memory in this stub: init stores the key and ad units, a load succeeds
 * whenever rewarded video was initialized with a key, and a show fires opened, rewarded and closed
 * back to back with nothing on screen, unlike the real IronSource SDK, which fetches ads from its
 * servers and displays them.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";

    private static String appKey;
    private static String userId;
    private static String dynamicUserId;
    private static final EnumSet<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Map<String, String> rewardedVideoServerParameters = new HashMap<>();
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean rewardedVideoLoaded;
    private static boolean resumed;
    // The reward a show grants; on the real service it comes from the app's dashboard settings.
    private static final Placement rewardedPlacement = new Placement(DEFAULT_PLACEMENT, "reward", 1);

    private IronSource() {
    }

    /**
     * Initialization contacts no server here; a non-empty key is enough, and the listener hears of
     * completion on the next main-looper turn.
     */
    public static void init(Context context, String key, InitializationListener listener, AD_UNIT... adUnits) {
        if (key == null || key.isEmpty()) {
            return;
        }
        appKey = key;
        for (AD_UNIT unit : adUnits) {
            initializedUnits.add(unit);
        }
        if (listener != null) {
            post(listener::onInitializationComplete);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean setDynamicUserId(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        dynamicUserId = id;
        return true;
    }

    public static void clearRewardedVideoServerParameters() {
        rewardedVideoServerParameters.clear();
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedListener;
            if (appKey == null || !initializedUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
                if (listener != null) {
                    listener.onAdLoadFailed(new IronSourceError(508, "Rewarded video is not initialized"));
                }
                return;
            }
            rewardedVideoLoaded = true;
            if (listener != null) {
                listener.onAdReady(new AdInfo(AD_UNIT.REWARDED_VIDEO.name(), appKey));
            }
        });
    }

    public static void showRewardedVideo(Activity activity) {
        post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedListener;
            AdInfo adInfo = new AdInfo(AD_UNIT.REWARDED_VIDEO.name(), appKey);
            if (!rewardedVideoLoaded) {
                if (listener != null) {
                    listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo);
                }
                return;
            }
            rewardedVideoLoaded = false;
            if (listener != null) {
                listener.onAdOpened(adInfo);
                listener.onAdRewarded(rewardedPlacement, adInfo);
                listener.onAdClosed(adInfo);
            }
        });
    }

    public static void onPause(Activity activity) {
        resumed = false;
    }

    public static void onResume(Activity activity) {
        resumed = true;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
