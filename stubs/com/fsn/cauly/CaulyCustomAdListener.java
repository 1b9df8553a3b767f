// Stand-in for the Cauly ad SDK (not served by any registry here): only the members this project calls.
package com.fsn.cauly;

public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onFailedAd(int errorCode, String errorMsg);

    void onShowedAd();

    void onClikedAd();
}
