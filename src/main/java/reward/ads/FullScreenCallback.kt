package reward.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import rewardedads.AdCallbackImpl
import rewardedads.AdResponse

/** In mode 0 the controller's callback is told about the ad; other modes only clear the stored ad. */
class FullScreenCallback(val controller: RewardAdController, val mode: Int) : FullScreenContentCallback() {

    private fun release() {
    }
    private fun reset() {
    }
    private fun cancel() {
    }
    /**
     * In mode 0, isAdShowing is cleared before the close response is sent. The ad is then dropped,
     * so another load is needed before the next show.
     */
    override fun onAdDismissedFullScreenContent() {
        when (mode) {
            0 -> {
                with(controller) {
                    val adCallback = callback as AdCallbackImpl
                    adCallback.isAdShowing = false
                    adCallback.activity.showBottomNavigation(false)
                    adCallback.sendResponse(AdResponse.RESPONSE_CLOSE, rewardType)
                    rewardedAd = null
                }

            }
            else -> {
                controller.rewardedAd = null
            }
        }
    }

    /** Called when ad fails to show.  */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mode) {
            0 -> {
                // Mode 0 reports the failure with an empty message and drops the ad. Other modes
                // only call the base handler and keep the stored ad.
                with(controller) {
                    (callback as AdCallbackImpl).onShowFailed(rewardType, "")
                    rewardedAd = null
                }
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }

    /** Called when an impression is recorded for an ad.  */
    override fun onAdImpression() {
        when (mode) {
            0 -> {

            }
            else -> {
                super.onAdImpression()
            }
        }
    }

    /** Called when ad is shown.  */
    override fun onAdShowedFullScreenContent() {
        // In modes other than 0, the stored ad is cleared as soon as it shows, so dismissal later
        // clears a field that is already null.
        when (mode) {
            0 -> {

            }
            else -> {
                controller.rewardedAd = null
            }
        }
    }

    /** Called when ad is clicked.  */
    override fun onAdClicked() {
        when (mode) {
            0 -> {

            }
            else -> {
                super.onAdClicked()
            }
        }
    }
}
