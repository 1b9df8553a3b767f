/*
 * Handles full-screen ad events for two kinds of owner: kind 0 treats target as an
 * InterstitialManager and kind 1 as an AppOpenAdManager. Other kinds, and the click and impression
 * events, fall through to the default callbacks. Dismissal and a failed show reset the owner in
 * the same way, so both outcomes leave it ready to load again.
 */
package unnamed

import app.ads2.AppOpenAdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Unified forwarding ad callback; kind selects the target type
class ForwardingAdCallback(
    val target: Any,
    val kind: Int
) : FullScreenContentCallback() {

    private fun doNothing() {}

    override fun onAdClicked() {
        when (kind) {
            else -> super.onAdClicked()
        }
    }

    /**
     * Clearing manager.ad lets the next InterstitialManager.loadAd call get past its guard.
     * onAdUnavailable then tells the owner that no ad is on hand.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val manager = target as InterstitialManager
                manager.showActivity.setShowAd(false)
                manager.ad = null
                manager.onAdUnavailable.invoke()
            }
            1 -> {
                val appOpen = target as AppOpenAdManager
                appOpen.appOpenAd = null
                appOpen.ready = false
            }
            else -> super.onAdDismissedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        when (kind) {
            0 -> {
                val manager = target as InterstitialManager
                manager.showActivity.setShowAd(false)
                manager.ad = null
                manager.onAdUnavailable.invoke()
            }
            1 -> {
                val appOpen = target as AppOpenAdManager
                appOpen.appOpenAd = null
                appOpen.ready = false
            }
            else -> super.onAdFailedToShowFullScreenContent(e)
        }
    }

    override fun onAdImpression() {
        when (kind) {
            else -> super.onAdImpression()
        }
    }

    /**
     * Marks the activity as showing an ad. Dismissal or a failed show sets this back to false.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                val manager = target as InterstitialManager
                manager.showActivity.setShowAd(true)
            }
            1 -> {
                // no-op
            }
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
