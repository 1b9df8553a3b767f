/*
 * Receives native ad events: clicks, impressions, load failures with the SDK error, and the loaded
 * ad.
 */
package com.belnerex.sdk.adsu.model;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdListener {

    void onClick();
    void onImpression();
    void onLoadFail(LoadAdError loadAdError);
    void onLoaded(NativeAd nativeAd);

}
