// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class RewardedAd extends StandInFullScreenAd {
    private final RewardItem rewardItem = new RewardItem("reward", 1);

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.load(callback, info -> new RewardedAd(adUnitId, info));
    }

    // Test hook: the options of the last rewarded ad shown, which the SDK would send to the server.
    public static volatile ServerSideVerificationOptions lastShownOptions;
    private ServerSideVerificationOptions options;

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    // The reward is granted while the ad is on screen, before it is dismissed.
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        lastShownOptions = options;
        present(activity, () -> {
            if (listener != null) {
                listener.onUserEarnedReward(rewardItem);
            }
        });
    }
}
