/*
 * Holds at most one app-open ad, its load time and a loading flag. loadAd starts a load through
 * the current activity, and AppOpenAdLoadListener fills in these fields when the load ends. If
 * there is no current activity, the flag is reset so a later call can try again.
 */
package app.ads2

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.brarorio.android.R
import com.brarorio.android.common.MainApplication

class AppOpenAdManager(val application: MainApplication) {
    companion object {
        // Age after which a loaded ad is no longer reused
        private const val AD_EXPIRY_MILLIS = 14_400_000L
    }

    var appOpenAd: AppOpenAd? = null
    var loading = false
    var loadTimeMillis: Long = 0L
    val consentHelper: ConsentManager =
        ConsentManager.getInstance(application.applicationContext)
    var ready: Boolean = false

    fun loadAd(context: Context) {
        // Returns early while a load is pending or while the held ad is younger than the expiry.
        // For example, an ad loaded one hour ago is kept, but one loaded five hours ago leads to a
        // new load.
        if (loading || (appOpenAd != null && (System.currentTimeMillis() - loadTimeMillis) < AD_EXPIRY_MILLIS)) return
        loading = true

        val request = AdRequest.Builder().build()

        application.currentActivity?.run {
            AppOpenAd.load(
                /* context = */ context,
                /* adUnitId = */ getString(R.string.admob_opening_adId),
                /* adRequest = */ request,
                /* loadCallback = */ AppOpenAdLoadListener(this@AppOpenAdManager)
            )
        } ?: run { loading = false }
    }
}
