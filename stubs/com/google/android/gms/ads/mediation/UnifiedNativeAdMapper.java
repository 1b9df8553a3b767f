// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Holds the headline, body, images, icon and two override flags that a mediation adapter sets;
 * handleClick and recordImpression do nothing unless a subclass overrides them.
 */
public abstract class UnifiedNativeAdMapper {
    private String headline;
    private String body;
    private List<NativeAd.Image> images;
    private NativeAd.Image icon;
    private boolean overrideImpressionRecording;
    private boolean overrideClickHandling;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public void setImages(List<NativeAd.Image> images) {
        this.images = images;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public void setOverrideImpressionRecording(boolean override) {
        this.overrideImpressionRecording = override;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public void setOverrideClickHandling(boolean override) {
        this.overrideClickHandling = override;
    }

    public void handleClick(View view) {
    }

    public void recordImpression() {
    }
}
