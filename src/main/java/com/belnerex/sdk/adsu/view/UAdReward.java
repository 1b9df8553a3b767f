/*
 * Loads and shows a Google Mobile Ads rewarded ad for a zone. load() checks the zone's AdData2
 * entry, uses AdStatus codes to block overlapping requests, picks a Context and calls
 * RewardedAd.load with the entry's code, keeping the result in mReward. show() needs that stored
 * ad and state 2. It installs full-screen callbacks and shows the ad over the stored activity,
 * while the reward callback sets isEarned so that dismissal can report complete or skip. Events go
 * to ApiClient2 under a per-instance session id, and URewardListener receives each outcome.
 */
package com.belnerex.sdk.adsu.view;

import android.app.Activity;
import android.content.Context;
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * 리워드 전면 광고
 */
public class UAdReward {
    private final String TAG = this.getClass().getSimpleName();


    private ApiClient2 sendLog;             // Ad 상태로그를 전송하는 Object
    private String sessionId;
    private AdStatus statusDao;            // Ad 클래스 상태를 갖고 있는 Object (동시 요청 방지)
    private AdData2 adData;                    // Flow 설정으로 받아온 AdData (Ad 설정 데이터)
    /**
     * Only the Activity constructors set this, and show() passes it to RewardedAd.show.
     */
    private Activity activity;              // Activity Context
    /**
     * Only the Context constructors set this; load() prefers it over the activity.
     */
    private Context context = null;              // Context
    private URewardListener listener;
    private RewardedAd mReward;

    /**
     * Set by the earned-reward callback during show and read and reset when the ad is dismissed.
     */
    private boolean isEarned = false;

    public UAdReward(Context context, String zoneId) {
        this.context = context;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(context);
        this.sessionId = UUID.randomUUID().toString();

    }

    public UAdReward(Context context, String zoneId, URewardListener listener) {
        this.context = context;
        this.listener = listener;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(context);
        this.sessionId = UUID.randomUUID().toString();
    }

    public UAdReward(Activity activity, String zoneId) {
        this.activity = activity;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        this.statusDao.setState(126);
        // Status logging uses the application context, so no reference to the activity is passed
        // to ApiClient2.
        this.sendLog = new ApiClient2(activity.getApplicationContext());
        this.sessionId = UUID.randomUUID().toString();
    }

    public UAdReward(Activity activity, String zoneId, URewardListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adData = new AdEntryRegistry().getEntry(zoneId);
        this.statusDao = new AdStatus();
        this.statusDao.setState(126);
        this.sendLog = new ApiClient2(activity.getApplicationContext());
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * 리워드 광고 로드
     */
    public void load() {
        // Flow 설정이 없을 경우 리턴
        if (adData == null || !adData.isLive()) {
            statusDao.setState(32);
            statusDao.setState(63);
            statusDao.setState(126);
            if (listener != null) {
                listener.onFailed("No matching data...");
            }
            return;
        }

        if (statusDao.isState(1)) {
            // 중복 호출 방지
            UAdLog.d(TAG, "Uad Reward Loaded Validation Failed");
            return;
        }

        // (Activity 또는 Context로 받아도 상관 없는 부분)
        Context context_ = this.context;
        // Context choice: the context field if set, else the activity's application context. With
        // neither, load() logs and returns without touching the state or calling the listener.
        if (context_ == null) {
            context_ = this.activity;
            if (context_ == null) {
                UAdLog.d(TAG, "Uad Reward Loaded Wrong Context!!");
                return;
            } else {
                context_ = this.activity.getApplicationContext();
            }
        }
        // The req report and states 1 and 125 are set before the asynchronous load starts, so a
        // second load() made in the meantime hits the isState(1) guard.
        sendLog.sendStatus(sessionId, "reward", "", "req", "DF");
        statusDao.setState(1);
        statusDao.setState(125);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context_, adData.getCode(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                UAdLog.d(TAG, "onAdFailedToLoad");
                String ck_m = "";
                statusDao.setState(32);
                // 3: no fill
                if (3 == adError.getCode()) {
                    statusDao.setState(64);
                    // No fill is reported as "noad" and any other error as "fail", each with its
                    // own listener message.
                    sendLog.sendStatus(sessionId, "reward", "", "noad", "DF");
                    ck_m = "No Fill Ad";
                } else {
                    statusDao.setState(63);
                    sendLog.sendStatus(sessionId, "reward", "", "fail", "DF");
                    ck_m = "Ad Load Failed";
                }
                statusDao.setState(126);
                if (listener != null) {
                    listener.onFailed(ck_m);
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                UAdLog.d(TAG, "onAdLoaded");
                // The ad is kept for show(). State 2, set next, is the second condition show()
                // checks.
                mReward = rewardedAd;
                statusDao.setState(2);
                List<AdapterResponseInfo> infos = rewardedAd.getResponseInfo().getAdapterResponses();
                String sname = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                int i = 0;
                // Same order rule as the native ad: the index of the first adapter whose source
                // name matches the loaded one, or 0 if none matches. For example, adapters A, B, C
                // with C loaded report order 2.
                for (int index = 0; index < infos.size(); index++) {
                    if (TextUtils.equals(infos.get(index).getAdSourceName(), sname)) {
                        i = index;
                        break;
                    }
                }

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("order", i);
                jsonObject.addProperty("name", sname);
                String orderInfo = jsonObject.toString();
                sendLog.sendStatus(sessionId, "reward", "", "load", orderInfo);
                if (listener != null) {
                    listener.onLoaded();
                }

            }
        });
    }

    /**
     * 리워드 광고 호출
     * 미리 지정된 activity에 fullscreen으로 띄운다.
     */
    public void show() {
        // Without a loaded ad, show() returns silently and no listener call is made.
        if (mReward == null || !statusDao.isState(2)) {
            return;
        }
        statusDao.setState(4);
        mReward.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                UAdLog.d(TAG, "onAdClicked");
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                UAdLog.d(TAG, "onAdDismissedFullScreenContent");

                // Dismissal reports onSkip or onComplete first, depending on whether the reward
                // fired, and then always calls onClose after the "close" report.
                if (!isEarned) {
                    if (listener != null) {
                        listener.onSkip();
                    }
                    statusDao.setState(111);
                } else {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    statusDao.setState(16);
                }
                statusDao.setState(119);
                statusDao.setState(126);
                // Resetting here means the next shown ad starts as not earned.
                isEarned = false;
                sendLog.sendStatus(sessionId, "reward", "", "close", "DF");
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                UAdLog.d(TAG, "onAdFailedToShowFullScreenContent");
                // A failed show returns to 126 and calls onFailed. No "close" report is sent, and
                // onClose is not called.
                statusDao.setState(126);
                if (listener != null) {
                    listener.onFailed("Ad Show Failed");
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                UAdLog.d(TAG, "onAdImpression");
                // The impression sets state 8 and sends the "show" report before the listener's
                // onShow.
                statusDao.setState(8);
                sendLog.sendStatus(sessionId, "reward", "", "show", "DF");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                UAdLog.d(TAG, "onAdShowedFullScreenContent");
            }
        });
        // Instances built with a Context constructor reach this point with a null activity,
        // because only the Activity constructors assign it.
        mReward.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                UAdLog.d(TAG, "onUserEarnedReward type/amount : " + reward.getType() + "/" + reward.getAmount());
                isEarned = true;
            }
        });
    }

    public void setUAdRewardListener(URewardListener listener) {
        this.listener = listener;
    }
}
