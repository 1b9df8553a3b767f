/*
 * Callbacks of a rewarded ad: load, show, click, skip, completion, close and failure.
 */
package com.belnerex.sdk.adsu.view;

public interface URewardListener {
    void onLoaded();
    void onComplete();
    void onShow();
    void onClick();
    void onFailed(String errorMessage);
    void onClose();
    void onSkip();
}
