/*
 * Loads and shows a Google Mobile Ads interstitial for the ad unit found by zone id, gating calls
 * with AdStatus bits and sending req, load, noad, fail, show and close status events under one
 * session id per instance. load() must finish with bit 2 set before show() does anything; show()
 * then attaches full-screen callbacks and presents the ad on the stored Activity. Bit 1 stays on
 * after a successful load and is cleared only by a load failure, a dismissal or a show failure, so
 * a new load() is refused until the current ad has been shown and closed.
 */
package com.belnerex.sdk.adsu.view;

import android.app.Activity;
import android.text.TextUtils;

import com.belnerex.sdk.adsu.model.AdData2;
import com.belnerex.sdk.adsu.model.AdEntryRegistry;
import com.belnerex.sdk.adsu.model.AdStatus;
import com.belnerex.sdk.adsu.model.ApiClient2;
import com.belnerex.sdk.adsu.model.UAdLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

public class UAdInterstitial {

    private String sessionId;
    /**
     * Held for both InterstitialAd.load and show().
     */
    private Activity activity;
    private ApiClient2 sendLog;
    private AdStatus statusDao;
    private AdData2 adData;
    /**
     * Set on each successful load and kept after dismissal; show() also requires bit 2 before
     * using it.
     */
    private InterstitialAd mInterstitialAd;
    private UInterstitialListener listener;
    private final String TAG = this.getClass().getSimpleName();

    public UAdInterstitial(Activity activity, String zoneId, UInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        // Mask 126 clears bit 1, leaving the first load() unblocked.
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(activity.getApplicationContext());
        this.sessionId = UUID.randomUUID().toString();
    }

    public void load() {
        if (adData != null && adData.isLive()) { // mad is live check

            // Refused while bit 1 is on, which after a successful load lasts until the ad is
            // dismissed or fails to show.
            if (statusDao.isState(1)) {
                UAdLog.d(TAG, "Uad Interstitial Loaded Validation Failed");

                return;
            }

            // Interstitials have no size, so the size field of every status event is an empty
            // string.
            sendLog.sendStatus(sessionId, "interstitial", "", "req", "DF");
            statusDao.setState(1);

            AdRequest Intertadrequest = new AdRequest.Builder().build();

            // Mask 125 clears bit 2 so show() stays disabled until this request succeeds, even if
            // an earlier ad object is still stored.
            statusDao.setState(125);
            InterstitialAd.load(activity, adData.getCode(), Intertadrequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    UAdLog.d(TAG, "onAdLoaded");

                    // The ad is stored before the status and listener updates, so show() can use
                    // it as soon as onLoaded fires.
                    mInterstitialAd = interstitialAd;

                    ResponseInfo ri = interstitialAd.getResponseInfo(); // 광고 응답 정보 획득
                    List<AdapterResponseInfo> adapterResponseList = ri.getAdapterResponses(); // mediation 으로 요청된 광고 응답 정보 목록 획득
                    String loadSource = ri.getLoadedAdapterResponseInfo().getAdSourceName(); // 전송되며 요청된 광고 네트워크명 획득
                    int loadOrder = 0;

                    // Index of the first adapter response naming the serving source, 0 if none;
                    // for responses A, B, C served by C the log is {"order":2,"name":"C"}.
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

                    sendLog.sendStatus(sessionId, "interstitial", "", "load", customLog.toString());

                    // Bit 2 enables show(); bit 1 is left on, blocking new loads until the ad
                    // closes.
                    statusDao.setState(2);

                    if (listener != null) listener.onLoaded();
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    UAdLog.d(TAG, "onAdFailedToLoad");

                    String errorMsg;

                    // Bit 32 is set on every failure; no fill sets bit 64 and other errors clear
                    // it with mask 63, then bit 1 is cleared so load() can retry.
                    statusDao.setState(32);
                    if (3 == loadAdError.getCode()) { // no fill ad
                        statusDao.setState(64);
                        sendLog.sendStatus(sessionId, "interstitial", "", "noad", "DF");
                        errorMsg = "No Fill Ad";
                    } else {
                        statusDao.setState(63);
                        sendLog.sendStatus(sessionId, "interstitial", "", "fail", "DF");
                        errorMsg = "Ad Load Failed";
                    }

                    statusDao.setState(126);
                    if (listener != null) listener.onFailed(errorMsg);
                }
            });

        } else {
            // Without live zone data the same failure bits are recorded and bit 1 is cleared
            // before reporting.
            statusDao.setState(32);
            statusDao.setState(63);
            statusDao.setState(126);

            if (listener != null) listener.onFailed("No matching data...");
        }
    }

    public void show() {
        // Does nothing, with no callback, unless an ad is stored and bit 2 is on; bit 4 then marks
        // the show as started.
        if (mInterstitialAd != null && statusDao.isState(2)) {
            statusDao.setState(4);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    UAdLog.d(TAG, "onAdClicked");
                    if (listener != null) listener.onClick();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    UAdLog.d(TAG, "onAdDismissedFullScreenContent");

                    // Dismissal clears bit 8 and bit 1, so the next load() is allowed before the
                    // close event and onComplete go out.
                    statusDao.setState(119);
                    statusDao.setState(126);
                    sendLog.sendStatus(sessionId, "interstitial", "", "close", "DF");
                    if (listener != null) listener.onComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    UAdLog.d(TAG, "onAdFailedToShowFullScreenContent error code: " + adError.getCode());

                    // A failed show releases bit 1 without touching the impression bit and reports
                    // through onFailed, the same callback used for load failures.
                    statusDao.setState(126);
                    if (listener != null) listener.onFailed("Ad Show Failed");
                }

                @Override
                public void onAdImpression() {
                    UAdLog.d(TAG, "onAdImpression");
                    // Bit 8 records the impression and a show event is sent; closing is reported
                    // separately on dismissal.
                    statusDao.setState(8);
                    sendLog.sendStatus(sessionId, "interstitial", "", "show", "DF");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    UAdLog.d(TAG, "onAdShowedFullScreenContent");
                }
            });

            // Callbacks are attached before show so the impression and dismissal of this
            // presentation are caught.
            mInterstitialAd.show(activity);
        }
    }

}
