// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean impressionPending;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Can be set again in this stub; the SDK's AdView throws IllegalStateException when the ad
     * size is set a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Can be replaced in this stub; the SDK's AdView throws IllegalStateException when the ad unit
     * ID is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * No creative is fetched or drawn in this stub, so the banner stays empty; a load succeeds
     * unless StandIn's error hook is set.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        LoadAdError error = StandIn.takeLoadError();
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            responseInfo = StandIn.newResponseInfo();
            impressionPending = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            recordImpressionIfShown();
        });
    }

    // The impression of a loaded banner counts once it is attached, visible and not paused.
    private void recordImpressionIfShown() {
        if (impressionPending && !destroyed && !paused && isAttachedToWindow() && getVisibility() == VISIBLE) {
            impressionPending = false;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpressionIfShown();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        recordImpressionIfShown();
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
