/*
 * Wraps a Google Mobile Ads banner AdView inside a RelativeLayout, finding its ad unit through
 * AdEntryRegistry by zone id and gating loads with AdStatus bits. load() refuses a call while bit
 * 1 is on, creates a fresh AdView, and sends req, load, noad or fail status events tagged with a
 * per-instance session id and the banner size. Bit 1 is cleared again only on a failure, or once
 * both bit 2 (loaded) and bit 8 (visible impression) are on, so a second load() waits for the
 * current one. The host must forward onPause, onResume and onDestroy for them to reach the AdView.
 */
package com.belnerex.sdk.adsu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnerex.sdk.adsu.model.AdData2;
import com.belnerex.sdk.adsu.model.AdEntryRegistry;
import com.belnerex.sdk.adsu.model.AdStatus;
import com.belnerex.sdk.adsu.model.ApiClient2;
import com.belnerex.sdk.adsu.util.BannerSize;
import com.belnerex.sdk.adsu.model.UAdLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

public class UAdBanner extends RelativeLayout {

    private final String TAG = this.getClass().getSimpleName();
    private UBannerListener listener;
    private ApiClient2 sendLog;
    private BannerSize size;
    /**
     * currentLoadId is a new UUID on each load(); beforeLoadId holds the last one passed to
     * listener.onLoaded, so a later onAdLoaded for the same load does not notify twice.
     */
    private String beforeLoadId, currentLoadId, sessionId;
    private AdData2 adData;
    private Context context;
    /**
     * Bit flags: 1 load in progress, 2 loaded, 8 impression, 32 failed, 64 no fill; the masks 126,
     * 125, 119 and 63 clear bits 1, 2, 8 and 64.
     */
    private AdStatus statusDao;
    private AdView adView;

    public UAdBanner(Context context, String zoneId) {
        super(context);

        beforeLoadId = "";
        currentLoadId = "";
        size = BannerSize.SIZE_320X50;

        this.context = context;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        // Mask 126 clears bit 1, leaving the first load() unblocked.
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(context);
        // One session id per banner instance, shared by every status event across all of its
        // loads.
        this.sessionId = UUID.randomUUID().toString();
    }

    public UAdBanner(Context context, String zoneId, UBannerListener listener) {
        super(context);

        beforeLoadId = "";
        currentLoadId = "";
        size = BannerSize.SIZE_320X50;

        this.context = context;
        this.listener = listener;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(context);
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * @param size 배너 사이즈
     * @return 배너 사이즈에 해당하는 AdSize.
     */
    private AdSize getSize(BannerSize size) {
        // Any BannerSize without a case here falls back to the standard BANNER size.
        switch (size) {
            case SIZE_320X50 -> {
                return AdSize.BANNER;
            }
            case SIZE_300X250 -> {
                return AdSize.MEDIUM_RECTANGLE;
            }
            case SIZE_320X100 -> {
                return AdSize.LARGE_BANNER;
            }
            default -> {
                return AdSize.BANNER;
            }
        }
    }

    /**
     * Null until the first load() that passes the live check creates an AdView; replaced on each
     * later load.
     */
    public View getView() {
        return adView;
    }

    public void load() {
        // A missing zone entry or one that is not live skips the request and reports failure
        // through the else branch.
        if (adData != null && adData.isLive()) { // mad is live check

            // Bit 1 stays on from the previous load until it fails or has both loaded and recorded
            // a visible impression, so overlapping calls are dropped here with only a log line.
            if (statusDao.isState(1)) {
                UAdLog.d(TAG, "Uad Banner Loaded Validation Failed");

                return;
            }

            AdSize size = getSize(this.size);

            // The req event uses this.size as it is now; later callbacks read it again when they
            // fire, so setSize between load and callback changes the size they report.
            sendLog.sendStatus(sessionId, "banner", this.size.getValue(), "req", "DF");

            currentLoadId = UUID.randomUUID().toString();
            statusDao.setState(1);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The previous AdView is detached and destroyed before a new one is created, so only
            // one banner view lives in this layout.
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                adView.destroy();
            }

            adView = new AdView(context);
            adView.setAdSize(size);
            adView.setAdUnitId(adData.getCode());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    UAdLog.d(TAG, "onAdClicked");

                    if (listener != null) listener.onClick();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    UAdLog.d(TAG, "onAdFailedToLoad");

                    String errorMsg;

                    // Bit 32 is set on every failure; no fill sets bit 64 while any other error
                    // clears it with mask 63, so bit 64 reflects only the latest failure.
                    statusDao.setState(32);
                    if (3 == loadAdError.getCode()) { // no fill ad
                        statusDao.setState(64);
                        sendLog.sendStatus(sessionId, "banner", UAdBanner.this.size.getValue(), "noad", "DF");
                        errorMsg = "No Fill Ad";
                    } else {  // ad load fail
                        statusDao.setState(63);
                        sendLog.sendStatus(sessionId, "banner", UAdBanner.this.size.getValue(), "fail", "DF");
                        errorMsg = "Ad Load Failed";
                    }

                    // Clearing bit 1 lets the next load() proceed after a failure.
                    statusDao.setState(126);

                    if (listener != null) listener.onLoadFail(errorMsg);
                }

                @Override
                public void onAdImpression() {
                    UAdLog.d(TAG, "onAdImpression");

                    // An impression counts only when the AdView and its direct parent are both
                    // VISIBLE; otherwise mask 119 clears bit 8 so it cannot release the load gate.
                    if (adView != null && adView.getParent() != null && adView.getVisibility() == View.VISIBLE && ((ViewGroup)adView.getParent()).getVisibility() == View.VISIBLE) {
                        statusDao.setState(8);

                        if(statusDao.isState(2)) {
                            // 광고 로드가 끝난 상태에서만 로드 플래그 해제
                            statusDao.setState(126);
                        }
                    } else {
                        statusDao.setState(119);
                    }
                }

                @Override
                public void onAdLoaded() {
                    UAdLog.d(TAG, "onAdLoaded");
                    // The listener hears onLoaded once per load() call: the first onAdLoaded
                    // copies currentLoadId into beforeLoadId and any later one with the same id is
                    // skipped, while the load event below is still sent each time. With no
                    // listener set, beforeLoadId is not updated.
                    if (listener != null && !currentLoadId.equals(beforeLoadId)) {
                        beforeLoadId = currentLoadId;

                        listener.onLoaded(adView);
                    }

                    ResponseInfo ri = adView.getResponseInfo(); // 광고 응답 정보 획득
                    List<AdapterResponseInfo> adapterResponseList = ri.getAdapterResponses(); // mediation 으로 요청된 광고 응답 정보 목록 획득
                    String loadSource = ri.getLoadedAdapterResponseInfo().getAdSourceName(); // 전송되며 요청된 광고 네트워크명 획득
                    int loadOrder = 0; // 요청받을 광고가 몇번째인지 위치를 가져오기 위한 변수

                    // loadOrder is the index of the first adapter response whose source name
                    // matches the serving one, 0 if none match; for responses A, B, C served by B
                    // it is 1, giving {"order":1,"name":"B"}.
                    for (int order = 0; order < adapterResponseList.size(); order++) {
                        if (TextUtils.equals(adapterResponseList.get(order).getAdSourceName(), loadSource)) {
                            loadOrder = order;
                            break;
                        }
                    }

                    // send analysis loaded status
                    JsonObject customLog = new JsonObject();
                    customLog.addProperty("order", loadOrder);
                    customLog.addProperty("name", loadSource);

                    sendLog.sendStatus(sessionId, "banner", UAdBanner.this.size.getValue(), "load", customLog.toString());
                    // Bit 2 marks the ad loaded; if the impression already arrived (bit 8), both
                    // conditions are met and bit 1 is released here.
                    statusDao.setState(2);

                    if (statusDao.isState(8)) {
                        statusDao.setState(126);
                    }
                }
            });
            // Mask 125 clears bit 2 left from the previous ad before requesting, so the loaded
            // flag reflects only this request.
            statusDao.setState(125);
            adView.loadAd(adRequest);

            // The banner fills the width, wraps its height and is centred; -1 is
            // RelativeLayout.TRUE for the rule.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            adView.setLayoutParams(params);

            // A view can have only one parent, so any parent is detached before addView.
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }

            addView(adView);

            // Bit 8 is not cleared at the start of load(), so an impression left from an earlier
            // ad releases bit 1 here right after the request is sent.
            if (statusDao.isState(8)) {
                // 노출이 이미 기록된 경우 로드 플래그 해제
                statusDao.setState(126);
            }
        } else {
            // With no usable zone data the status records a failure that is not no-fill and leaves
            // bit 1 clear before reporting the error.
            statusDao.setState(32);
            statusDao.setState(63);
            statusDao.setState(126);

            if (listener != null) listener.onLoadFail("No matching data...");
        }

    }

    /**
     * Each of these lifecycle forwards does nothing until load() has created an AdView.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Takes effect at the next load(), which reads it to choose the AdSize.
     */
    public void setSize(BannerSize size) {
        this.size = size;
    }

    public void setUAdBannerListener(UBannerListener listener) {
        this.listener = listener;
    }

}
