/*
 * Callbacks of an interstitial ad: loaded, failed with a message, clicked, completed.
 */
package com.belnerex.sdk.adsu.view;

public interface UInterstitialListener {
    void onLoaded();
    void onFailed(String message);
    void onClick();
    void onComplete();
}
