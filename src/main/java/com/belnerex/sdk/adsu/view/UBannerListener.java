/*
 * Callbacks of a banner ad: loaded view, failure message, click.
 */
package com.belnerex.sdk.adsu.view;

import android.view.View;

public interface UBannerListener {
    void onLoaded(View view);
    void onLoadFail(String message);
    void onClick();
}
