/*
 * Rewarded-ad controller backed by the IronSource SDK's static API; its events arrive through
 * IronSourceRewardListener, which sets isReady and invokes rewardCallback. loadAd reports success
 * at once when an ad is already ready and otherwise asks IronSource to load. showAd stores the
 * reward action for the listener and shows only a ready ad.
 */
package rewardedads

import com.ironsource.mediationsdk.IronSource
import com.brarorio.android.activity.ActionFunction
import com.brarorio.android.activity.MainActivity
import app.support.logging.SupportUtils

class IronSourceRewardedAd(
    activity: MainActivity,
    placement: String,
    callback: AdCallback,
    rewardType: RewardType,
) : RewardedAdController(activity, placement, callback, rewardType) {

    var isReady = false
    var rewardCallback: ActionFunction? = null

    override fun loadAd() {
        SupportUtils.logDebug("loadAd $isReady")
        if (isReady) {
            (callback as AdCallbackImpl).reportLoadSuccess(rewardType)
        } else {
            IronSource.loadRewardedVideo()
        }
    }

    override fun showAd(userId: String, customData: String?, rewardCallback: ActionFunction?) {
        SupportUtils.logDebug("showAd userId $userId customData $customData")
        // The user id gets an /android suffix, so 42 becomes 42/android, and the custom data is
        // passed as the dynamic user id.
        IronSource.setUserId("$userId/android")
        IronSource.setDynamicUserId(customData)
        // Stored before the readiness check, so the listener's onAdRewarded can invoke it once the
        // video has been watched.
        this@IronSourceRewardedAd.rewardCallback = rewardCallback
        // Without a ready ad no show is attempted, and the page receives a show-failed response
        // with an empty message.
        if (isReady) {
            IronSource.showRewardedVideo(activity)
        } else {
            (callback as AdCallbackImpl).reportShowFailed(rewardType, "")
        }
    }
}
