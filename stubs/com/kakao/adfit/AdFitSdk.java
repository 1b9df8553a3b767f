// Stand-in for Kakao AdFit (not served by any registry here): only the members this project calls.
package com.kakao.adfit;

import android.webkit.WebView;

import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy;

/** Takes the web view and the video policy; no AdFit ad is shown here. */
public final class AdFitSdk {

    private AdFitSdk() {
    }

    public static void register(WebView webView) {
    }

    public static void setVideoAdAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
    }
}
