/*
 * Receives the result of an interstitial load for an InterstitialManager, storing the ad on
 * success and otherwise retrying with the same request.
 */
package unnamed

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.support.logging.SupportUtils

class InterstitialLoadCallback(
    val manager: InterstitialManager,
    val adRequest: AdRequest
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        SupportUtils.logDebug("retryCount :: ${manager.retryCount}")
        manager.ad = null
        manager.loading = false
        val error = "domain: ${adError.domain}, code: ${adError.code}, " + "message: ${adError.message}"
        SupportUtils.logDebug("onAdFailedToLoad() with error $error")
        // retryCount climbs from 0 to 5 across failures, so at most five retries follow the first
        // attempt, six loads in all. A success resets the count to 0.
        if (manager.retryCount < 5) {
            ++manager.retryCount
            InterstitialAd.load(manager.activity, manager.adUnitId, adRequest, InterstitialLoadCallback(manager, adRequest))
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        manager.ad = ad
        manager.loading = false
        manager.retryCount = 0
    }
}
