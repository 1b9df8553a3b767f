package reward.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import adnetwork.RewardedAdWrapper
import app.support.logging.SupportUtils
import mediation.MoreViewHolder
import rewardedads.AdCallbackImpl
import rewardedads.AdResponse

/**
 * The mode decides the type of owner. Mode 0 expects a RewardAdController, mode 1 a
 * MoreViewHolder, and any other value a RewardedAdWrapper. A mismatch throws ClassCastException at
 * the cast.
 */
class RewardLoadCallback(val owner: Any, val mode: Int): RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        when(mode) {
            0 -> {
                SupportUtils.logDebug("onAdFailedToLoad $error")

                owner as RewardAdController
                owner.rewardedAd = null
                // Load failure clears loading, as success does, so loadAd can run again. If
                // neither callback arrives, loading stays true and further loads are skipped.
                owner.loading = false
                with(owner) {
                    val adCallback = callback as AdCallbackImpl
                    adCallback.inProgress = false
                    // Failure also calls showBottomNavigation(false), as a dismissal does. Success
                    // does not.
                    adCallback.activity.showBottomNavigation(false)
                    adCallback.sendResponse(AdResponse.RESPONSE_LOAD_FAILED, rewardType)
                    adCallback.logEvent("load_ads_failed", rewardType.eventKey, "")
                }
            }
            1 -> {
                super.onAdFailedToLoad(error)
                owner as MoreViewHolder
                owner.loadListener.onAdFailedToLoad(error.code, error.toString())
            }
            else -> {
                super.onAdFailedToLoad(error)
                owner as RewardedAdWrapper
                owner.loadListener.onAdFailedToLoad(error.code, error.toString())
            }
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        when(mode) {
            0 -> {
                SupportUtils.logDebug("onAdLoaded")

                owner as RewardAdController
                owner.rewardedAd = ad
                owner.loading = false
                with(owner) {
                    val adCallback = callback as AdCallbackImpl
                    adCallback.inProgress = false
                    adCallback.sendResponse(AdResponse.RESPONSE_LOAD_SUCCEED, rewardType)
                }
            }
            1 -> {
                super.onAdLoaded(ad)
                owner as MoreViewHolder
                owner.loadListener.onAdLoaded()
                // The ad gets owner's full-screen callback before it is stored in adHolder and
                // adListener is notified.
                ad.fullScreenContentCallback = owner.fullScreenCallback
                owner.adHolder.rewardedAd = ad
                owner.adListener?.onAdLoaded()
            }
            else -> {
                super.onAdLoaded(ad)
                owner as RewardedAdWrapper
                owner.loadListener.onAdLoaded()

                ad.fullScreenContentCallback = owner.fullScreenCallback

                owner.adHolder.rewardedAd = ad
                owner.adListener?.onAdLoaded()
            }
        }
    }
}
