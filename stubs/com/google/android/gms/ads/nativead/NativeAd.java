// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

// The stand-in serves no creative: an ad from AdLoader carries null text assets and no icon.
public class NativeAd {
    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String price;
    private final Image icon;
    private final MediaContent mediaContent = new MediaContent();
    private boolean impressionRecorded;
    private boolean destroyed;

    /**
     * Unlike the SDK, where NativeAd is abstract and instances come only from an AdLoader, this
     * stub is a concrete class whose assets are handed straight to this constructor.
     */
    public NativeAd(ResponseInfo responseInfo, AdListener adListener, String headline, String body,
                    String callToAction, String price, Image icon) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.icon = icon;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPrice() {
        return price;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    // Reports the impression to the loader's AdListener, once per ad.
    public boolean recordImpression(Bundle data) {
        if (destroyed || impressionRecorded) {
            return false;
        }
        impressionRecorded = true;
        if (adListener != null) {
            adListener.onAdImpression();
        }
        return true;
    }

    public void performClick(Bundle data) {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
