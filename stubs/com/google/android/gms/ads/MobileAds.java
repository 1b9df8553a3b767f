// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.Collections;

public final class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * Reports only the AdMob adapter, always READY; the SDK reports every mediation adapter
     * present, each with its actual state.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                AdMobAdapter.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready")));
        if (listener != null) {
            StandIn.post(() -> listener.onInitializationComplete(status));
        }
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Fixed at 23.0.0 in this stub; the SDK returns its own version.
     */
    public static VersionInfo getVersion() {
        return new VersionInfo(23, 0, 0);
    }
}
