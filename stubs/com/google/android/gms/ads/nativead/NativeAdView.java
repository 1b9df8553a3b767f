// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.StandIn;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private View priceView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        this.priceView = view;
    }

    // Registers the asset views as click targets and records the impression on a later turn.
    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        for (View asset : new View[] {mediaView, headlineView, bodyView, iconView, callToActionView, priceView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> ad.performClick(null));
            }
        }
        // The impression is recorded even if the view is never shown, unlike the SDK, which counts
        // it from the view's visibility. The nativeAd == ad check skips the count when another ad
        // was set before the posted task runs.
        StandIn.post(() -> {
            if (nativeAd == ad) {
                ad.recordImpression(null);
            }
        });
    }
}
