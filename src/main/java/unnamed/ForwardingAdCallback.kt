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

    /**
     * Kinds 0 and 1 have no click handling. They fall to the default branch along with any unknown
     * kind.
     */
    override fun onAdClicked() {
        when (kind) {
            2 -> {
                super.onAdClicked()
                val holder = target as adapters.BannerAdHolder
                holder.listener.onAdClicked()
            }
            3 -> {
                super.onAdClicked()
                val holder = target as adapters.InterstitialAdHolder
                holder.listener.onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                val holder = target as mediation.NativeAdHolder
                holder.listener.onAdClicked()
            }
            5 -> {
                super.onAdClicked()
                val holder = target as mediation.RewardAdHolder
                holder.listener.onAdClicked()
            }
            else -> super.onAdClicked()
        }
    }

    /**
     * The else branch covers kind 5 and any unmatched kind, so those targets must be a
     * RewardAdHolder or the cast throws ClassCastException.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // Clearing ad lets a later loadAd proceed, because loadAd returns early while an ad is
            // held.
            0 -> {
                val manager = target as InterstitialManager
                manager.showActivity.setShowAd(false)
                manager.ad = null
                manager.onAdUnavailable.invoke()
            }
            // The app-open state is reset here without calling super, just as kind 0 does.
            1 -> {
                val appOpen = target as AppOpenAdManager
                appOpen.appOpenAd = null
                appOpen.ready = false
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                val holder = target as adapters.BannerAdHolder
                holder.listener.onAdClosed()
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                val holder = target as adapters.InterstitialAdHolder
                holder.listener.onAdClosed()
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                val holder = target as mediation.NativeAdHolder
                holder.listener.onAdClosed()
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                val holder = target as mediation.RewardAdHolder
                holder.listener.onAdClosed()
            }
        }
    }

    /**
     * Failure to show clears kinds 0 and 1 exactly as dismissal does, so a failed ad is not kept.
     */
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
            2 -> {
                super.onAdFailedToShowFullScreenContent(e)
                val holder = target as adapters.BannerAdHolder
                holder.listener.onAdFailedToShow(e.code, e.toString())
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(e)
                val holder = target as adapters.InterstitialAdHolder
                holder.listener.onAdFailedToShow(e.code, e.toString())
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(e)
                val holder = target as mediation.NativeAdHolder
                holder.listener.onAdFailedToShow(e.code, e.toString())
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(e)
                val holder = target as mediation.RewardAdHolder
                holder.listener.onAdFailedToShow(e.code, e.toString())
            }
        }
    }

    /**
     * Uses the same kind mapping as onAdClicked: only kinds 2 to 5 reach a listener.
     */
    override fun onAdImpression() {
        when (kind) {
            2 -> {
                super.onAdImpression()
                val holder = target as adapters.BannerAdHolder
                holder.listener.onAdImpression()
            }
            3 -> {
                super.onAdImpression()
                val holder = target as adapters.InterstitialAdHolder
                holder.listener.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                val holder = target as mediation.NativeAdHolder
                holder.listener.onAdImpression()
            }
            5 -> {
                super.onAdImpression()
                val holder = target as mediation.RewardAdHolder
                holder.listener.onAdImpression()
            }
            else -> super.onAdImpression()
        }
    }

    /**
     * Kind 0 flags the show activity while the ad is up. The flag is reset on dismissal or failure
     * to show.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                val manager = target as InterstitialManager
                manager.showActivity.setShowAd(true)
            }
            // App-open needs nothing on show. Its state is cleared only on dismissal or failure.
            1 -> {
                // no-op
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                val holder = target as adapters.BannerAdHolder
                holder.listener.onAdOpened()
            }
            3 -> {
                super.onAdShowedFullScreenContent()
                val holder = target as adapters.InterstitialAdHolder
                holder.listener.onAdOpened()
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                val holder = target as mediation.NativeAdHolder
                holder.listener.onAdOpened()
            }
            else -> {
                super.onAdShowedFullScreenContent()
                val holder = target as mediation.RewardAdHolder
                holder.listener.onAdOpened()
            }
        }
    }
}
