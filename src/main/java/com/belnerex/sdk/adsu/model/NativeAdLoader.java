/*
 * Loads Google Mobile Ads native ads for one ad unit and relays the SDK's load, click, failure and
 * impression callbacks to a single NativeAdListener. Each load() builds a fresh AdLoader with a
 * default AdRequest and default NativeAdOptions, so calls are independent and nothing tracks
 * whether a request is already running. The listener field is read when each callback fires, so a
 * listener set after load() still gets that request's events, and with none set the events are
 * dropped.
 */
package com.belnerex.sdk.adsu.model;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class NativeAdLoader {

    private final Context context;
    /**
     * May be null; every callback checks it before forwarding.
     */
    private NativeAdListener loadListener;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    public void load(String zoneId) {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdLoader adLoader = new AdLoader.Builder(context, zoneId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (loadListener != null) loadListener.onLoaded(nativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // 광고가 클릭될 때 실행되는 콜백 메서드입니다.
                if (loadListener != null) loadListener.onClick();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // 광고 로드 실패 시 호출되는 메서드.
                if (loadListener != null) loadListener.onLoadFail(loadAdError);
            }
            @Override
            public void onAdImpression() {
                // 광고의 노출이 기록될 때 호출되는 콜백 메서드입니다.
                if (loadListener != null) loadListener.onImpression();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(adRequest);
    }

    public void setNativeAdLoadListener(NativeAdListener listener) {
        this.loadListener = listener;
    }

}
