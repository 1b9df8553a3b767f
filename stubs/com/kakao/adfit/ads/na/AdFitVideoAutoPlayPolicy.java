// Stand-in for Kakao AdFit (not served by any registry here): only the members this project calls.
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    WIFI_ONLY
}
