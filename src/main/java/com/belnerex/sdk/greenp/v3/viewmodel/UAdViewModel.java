/*
 * Hands preloaded ad views and the reward manager from the code that loads them to the screens
 * that show them, each through its own LiveData. The update methods publish with setValue, so they
 * must run on the main thread. The splash banner has an updater but no getter here.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.uad.UAdRewardManager;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The preloaded UAd views of the wall: splash banner, list natives, the slide's rewarded ad, and
 * the product screen's banner.
 */
public class UAdViewModel extends ViewModel {
    private final MutableLiveData<View> splashBanner = new MutableLiveData<>();
    /**
     * The same queue object is published, so a screen that takes views out of it drains the queue
     * the loader filled.
     */
    private final MutableLiveData<LinkedBlockingQueue<View>> listNativeAd = new MutableLiveData<>();
    private final MutableLiveData<UAdRewardManager> slideRewardAd = new MutableLiveData<>();
    private final MutableLiveData<View> productBannerView = new MutableLiveData<>();

    public void updateSplashBanner(View view) {
        splashBanner.setValue(view);
    }

    public void updateListNativeAd(LinkedBlockingQueue<View> queue) {
        listNativeAd.setValue(queue);
    }

    public void updateSlideReward(UAdRewardManager manager) {
        slideRewardAd.setValue(manager);
    }

    public void updateProductBannerView(View view) {
        productBannerView.setValue(view);
    }

    public LiveData<LinkedBlockingQueue<View>> getListNativeAd() {
        return listNativeAd;
    }

    public LiveData<UAdRewardManager> getSlideRewardAd() {
        return slideRewardAd;
    }

    public LiveData<View> getProductBannerView() {
        return productBannerView;
    }
}
