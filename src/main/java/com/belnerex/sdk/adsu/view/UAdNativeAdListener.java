/*
 * Callbacks of a native ad: loaded view, failure message, click, impression.
 */
package com.belnerex.sdk.adsu.view;

import android.view.View;

public interface UAdNativeAdListener {
    void onLoaded(View view);
    void onLoadFail(String message);
    void onClick();
    void onImpression();
}
