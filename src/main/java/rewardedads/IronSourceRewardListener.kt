/*
 * Turns IronSource LevelPlay manual-load rewarded-video events into state changes on one
 * IronSourceRewardedAd and reports to its AdCallbackImpl. isReady becomes true only in onAdReady
 * and false on open, close, reward and show failure, so a later loadAd knows whether it can report
 * success at once. Each report casts the controller's callback to AdCallbackImpl; any other
 * AdCallback throws ClassCastException.
 */
package rewardedads

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import app.support.logging.SupportUtils

class IronSourceRewardListener(
    private val controller: IronSourceRewardedAd
) : LevelPlayRewardedVideoManualListener {

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
    }

    /**
     * Closing marks the ad as used, so the next loadAd asks IronSource for a new one instead of
     * reporting success.
     */
    override fun onAdClosed(adInfo: AdInfo?) {
        with(controller) {
            isReady = false
            (callback as AdCallbackImpl).reportClosed(rewardType)
        }
    }

    /**
     * Leaves isReady unchanged; the message is null when IronSource passes no error.
     */
    override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
        with(controller) {
            (callback as AdCallbackImpl).reportLoadFailed(rewardType, ironSourceError?.errorMessage)
        }
    }

    /** The show is reported once, with the reward in onAdRewarded, as the AdMob ads do. */
    override fun onAdOpened(adInfo: AdInfo?) {
        with(controller) {
            isReady = false
        }
    }

    /**
     * Sets isReady before reporting, so a loadAd or showAd triggered by the page's response
     * already sees the ad as ready.
     */
    override fun onAdReady(adInfo: AdInfo?) {
        SupportUtils.logDebug("onAdReady adinfo : $adInfo")
        with(controller) {
            isReady = true
            (callback as AdCallbackImpl).reportLoadSuccess(rewardType)
        }
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        val rewardName: String? = placement?.rewardName
        val rewardAmount: Int? = placement?.rewardAmount
        // With a reward action set, a missing placement or reward field makes !! throw before
        // isReady is reset and before the show is reported; with no action set, the arguments are
        // not evaluated.
        controller.rewardCallback?.invoke(rewardAmount!!, rewardName!!)
        with(controller) {
            isReady = false
            (callback as AdCallbackImpl).reportShowSuccess(rewardType)
        }
    }

    /**
     * Reports first and then clears isReady, so this ad will not be shown again until a new
     * onAdReady.
     */
    override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {
        with(controller) {
            (callback as AdCallbackImpl).reportShowFailed(
                rewardType, ironSourceError?.errorMessage
            )
            isReady = false
        }
    }
}
