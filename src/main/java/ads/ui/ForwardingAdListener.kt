package ads.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import banner.BannerAdHolder
import nativebanner.NativeAdHolder
import app.support.logging.SupportUtils

class ForwardingAdListener(val target: Any, val mode: Int) : AdListener() {

    override fun onAdClicked() {
        when (mode) {
            1 -> {
                super.onAdClicked()
                val adHolder = target as BannerAdHolder
                adHolder.listener.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                val adHolder = target as NativeAdHolder
                adHolder.listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdClosed() {
        when (mode) {
            1 -> {
                super.onAdClosed()
                val adHolder = target as BannerAdHolder
                adHolder.listener.onAdClosed()
            }
            2 -> {
                super.onAdClosed()
                val adHolder = target as NativeAdHolder
                adHolder.listener.onAdClosed()
            }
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
            1 -> {
                super.onAdFailedToLoad(error)
                val adHolder = target as BannerAdHolder
                adHolder.adManager.let {
                    val adContainer = it.container
                    val adView = it.adView
                    if (adContainer != null && adView != null) adContainer.removeView(adView)
                }
                adHolder.listener.onAdFailedToLoad(error.code, error.message)
            }
            else -> {
                super.onAdFailedToLoad(error)
                val adHolder = target as NativeAdHolder
                adHolder.adManager.let {
                    val adContainer = it.container
                    val adView = it.adView
                    if (adContainer != null && adView != null) adContainer.removeView(adView)
                }
                adHolder.listener.onAdFailedToLoad(error.code, error.message)
            }
        }
    }

    override fun onAdImpression() {
        when (mode) {
            1 -> {
                super.onAdImpression()
                val adHolder = target as BannerAdHolder
                adHolder.listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                val adHolder = target as NativeAdHolder
                adHolder.listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        when (mode) {
            1 -> {
                super.onAdLoaded()
                val adHolder = target as BannerAdHolder
                adHolder.listener.onAdLoaded()
            }
            2 -> {
                super.onAdLoaded()
                val adHolder = target as NativeAdHolder
                adHolder.listener.onAdLoaded()
            }
            else -> {
                super.onAdLoaded()
            }
        }
    }

    override fun onAdOpened() {
        when (mode) {
            1 -> {
                super.onAdOpened()
                val adHolder = target as BannerAdHolder
                adHolder.listener.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                val adHolder = target as NativeAdHolder
                adHolder.listener.onAdOpened()
            }
            else -> {
                super.onAdOpened()
            }
        }
    }
}
