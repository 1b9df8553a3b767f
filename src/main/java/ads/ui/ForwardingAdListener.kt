/*
 * Receives ad-loading events from the AdLoader built in NativeAdDialog, where it is created with
 * mode 0. Only a failed load is handled here: in mode 0 it clears the dialog's loadedAd, so
 * NativeAdDialog.show takes its fallback path, and then logs the error. Every other event, and a
 * failure in any other mode, goes straight to the base AdListener.
 */
package ads.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.support.logging.SupportUtils

class ForwardingAdListener(val target: Any, val mode: Int) : AdListener() {

    override fun onAdClicked() {
        when (mode) {
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdClosed() {
        when (mode) {
            else -> {
                super.onAdClosed()
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (mode) {
            0 -> {
                val adDialog = target as NativeAdDialog
                adDialog.loadedAd = null
                SupportUtils.logDebug(error)
            }
            else -> super.onAdFailedToLoad(error)
        }
    }

    override fun onAdImpression() {
        when (mode) {
            else -> {
                super.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        when (mode) {
            else -> {
                super.onAdLoaded()
            }
        }
    }

    override fun onAdOpened() {
        when (mode) {
            else -> {
                super.onAdOpened()
            }
        }
    }
}
