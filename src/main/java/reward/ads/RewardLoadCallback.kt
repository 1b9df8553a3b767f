/*
 * Receives the outcome of a rewarded ad load and, in mode 0, writes it back into the
 * RewardAdController given as owner before reporting it through that controller's AdCallbackImpl.
 * Both outcomes clear loading and set isAdShowing false. Success keeps the ad for showAd. Failure
 * drops any stored ad, sends the load-failed response and logs an event. Other modes defer to the
 * base callback.
 */
package reward.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.support.logging.SupportUtils
import rewardedads.AdCallbackImpl
import rewardedads.AdResponse

/**
 * The mode decides the type of owner. Mode 0 expects a RewardAdController; other modes only
 * report to the base callback.
 */
class RewardLoadCallback(val owner: Any, val mode: Int): RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        when(mode) {
            0 -> {
                SupportUtils.logDebug("onAdFailedToLoad $error")

                // This cast smart-casts owner for the lines below and throws ClassCastException if
                // mode 0 was given another owner type.
                owner as RewardAdController
                owner.rewardedAd = null
                // Resetting the flag here lets the next loadAd pass its guard after a failed load.
                owner.loading = false
                with(owner) {
                    val adCallback = callback as AdCallbackImpl
                    adCallback.isAdShowing = false
                    adCallback.activity.showBottomNavigation(false)
                    adCallback.sendResponse(AdResponse.RESPONSE_LOAD_FAILED, rewardType)
                    adCallback.logEvent("load_ads_failed", rewardType.eventKey, "")
                }
            }
            else -> super.onAdFailedToLoad(error)
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        when(mode) {
            0 -> {
                SupportUtils.logDebug("onAdLoaded")

                owner as RewardAdController
                // The new ad replaces any stored one, and showAd uses it next.
                owner.rewardedAd = ad
                owner.loading = false
                with(owner) {
                    val adCallback = callback as AdCallbackImpl
                    adCallback.isAdShowing = false
                    adCallback.sendResponse(AdResponse.RESPONSE_LOAD_SUCCEED, rewardType)
                }
            }
            else -> super.onAdLoaded(ad)
        }
    }
}
