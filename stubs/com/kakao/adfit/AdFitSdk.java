// Stand-in for Kakao AdFit (not served by any registry here): only the members this project calls.
package com.kakao.adfit;

import android.webkit.WebView;

import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdFitSdk {
    private static final Map<WebView, Boolean> registered = Collections.synchronizedMap(new WeakHashMap<>());
    private static AdFitVideoAutoPlayPolicy videoAdAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY;

    private AdFitSdk() {
    }

    // Keeps the WebView registered for AdFit web ads (held weakly, so it does not outlive its screen).
    public static void register(WebView webView) {
        if (webView != null) {
            registered.put(webView, Boolean.TRUE);
        }
    }

    public static boolean isRegistered(WebView webView) {
        return webView != null && registered.containsKey(webView);
    }

    public static void setVideoAdAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
        videoAdAutoPlayPolicy = policy;
    }

    public static AdFitVideoAutoPlayPolicy getVideoAdAutoPlayPolicy() {
        return videoAdAutoPlayPolicy;
    }
}
