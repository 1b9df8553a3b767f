/*
 * Loads an interstitial ad for a MainActivity and shows it on demand, attaching
 * ForwardingAdCallback kind 0 so that a dismissed or failed ad is cleared. When no ad is ready,
 * showAd calls onAdUnavailable and then starts a load.
 */
package unnamed

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.brarorio.android.activity.MainActivity

class InterstitialManager(
    val activity: MainActivity,
    val adUnitId: String,
    val showActivity: MainActivity,
    loadOnCreate: Boolean,
    val onAdUnavailable: () -> Unit
) {

    var ad: InterstitialAd? = null
    var loading = false
    var tag = "0"
    var retryCount = 0

    init {
        if (loadOnCreate) {
            loadAd()
        }
    }

    fun loadAd() {
        // Returns early while a load is flagged as running or an ad is already held.
        if (loading || ad != null) return
        loading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, adUnitId, adRequest, InterstitialLoadCallback(this, adRequest))
    }

    fun showAd() {
        if (ad != null) {
            ad!!.fullScreenContentCallback = ForwardingAdCallback(this, 0)
            ad?.show(showActivity)
        } else {
            onAdUnavailable.invoke()
            loadAd()
        }
    }
}
