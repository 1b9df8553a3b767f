/*
 * Keeps at most one loaded rewarded ad and a loading flag for one reward type, builds an AdMob
 * request and posts it in a runnable to the UI thread, then shows the stored ad through a
 * UI-thread task. RewardLoadCallback in mode 0 clears the loading flag and stores or clears
 * rewardedAd, and FullScreenCallback drops the ad once it is dismissed.
 */
package reward.ads

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.brarorio.android.activity.ActionFunction
import com.brarorio.android.activity.ActionRunnable
import com.brarorio.android.activity.MainActivity
import app.support.logging.SupportUtils
import rewardedads.AdCallback
import rewardedads.AdCallbackImpl
import rewardedads.RewardType
import rewardedads.RewardedAdController

class RewardAdController(activity: MainActivity, position: String,
                         callback: AdCallback, type: RewardType
) : RewardedAdController(activity, position, callback, type) {
    var rewardedAd: RewardedAd? = null
    var loading = false

    override fun loadAd() {
        SupportUtils.logDebug("VideoRewardAd loadAd $loading $rewardType")
        // The guard makes a second call a no-op while a load is pending, until RewardLoadCallback
        // resets loading on success or failure.
        if(loading) return
        loading = true

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
            .build()

        // An ad already stored gets this callback here; a newly loaded one gets it when shown.
        rewardedAd?.fullScreenContentCallback = FullScreenCallback(this, 0)

        activity.runOnUiThread(ActionRunnable(23, this, adRequest))
    }

    override fun showAd(userId: String, customData: String?, action: ActionFunction?) {
        SupportUtils.logDebug("customData $customData")
        // With no stored ad the show fails at once, as it does with no controller.
        if (rewardedAd == null) (callback as AdCallbackImpl).reportShowFailed(rewardType, "no ad for $rewardType")
        // The show task is posted only when an ad is stored, so a null ad reports failure without
        // posting a task.
        rewardedAd?.let { ad -> activity.runOnUiThread(RewardShowTask(ad, userId, customData, this, action, 5)) }
    }
}
