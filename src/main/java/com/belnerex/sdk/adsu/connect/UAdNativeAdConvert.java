package com.belnerex.sdk.adsu.connect;

import android.content.Context;
import android.view.View;

import com.belnerex.sdk.adsu.view.UAdNative;
import com.belnerex.sdk.adsu.view.UAdNativeAdListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class UAdNativeAdConvert extends UAdNative {
    public UAdNativeAdConvert(Context context, String slot) {
        super(context, slot);
    }

    /**
     *
     * @param nativeItemID ID of NativeView Layout
     * @param adMediaID ADS MediaView ID
     * @param adHeadLineID ADS Headline ID
     * @param adBodyID ADS Body ID
     * @param adAppIconID ADS AppIcon ID
     * @param adCallToActionID ADS Button ID
     * @param adPriceID ADS Price ID
     */
    private void attachAdView(int nativeItemID, int adMediaID, int adHeadLineID, int adBodyID, int adAppIconID, int adCallToActionID, int adPriceID) {
        setViewBuilder(new Builder(context)
                .setNativeItemID(nativeItemID)
                .setAdMediaID(adMediaID)
                .setAdHeadLineID(adHeadLineID)
                .setAdBodyID(adBodyID)
                .setAdAppIconID(adAppIconID)
                .setAdCallToActionID(adCallToActionID)
                .setAdPriceID(adPriceID));
        NativeAd nAd = getNativeAdInfo();
        if(nAd != null) {
            attachView(nAd);
        }
    }

    /** @noinspection unused*/
    private void setCallBack(Object callbackInstance) {
        setUAdNativeAdListener(new UAdNativeAdListener() {
            @Override
            public void onLoaded(View view) {
                new CallbackInvoker(callbackInstance, View.class).callback("onReceive", view);
            }

            @Override
            public void onLoadFail(String message) {
                new CallbackInvoker(callbackInstance, String.class).callback("onFailed", message);
            }

            @Override
            public void onClick() { }

            @Override
            public void onImpression() { }
        });
    }

    @Override
    public void load() {
        super.load();
    }
}
