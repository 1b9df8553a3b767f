/*
 * Receives the result of an app-open ad load and writes it back into the owning AppOpenAdManager,
 * clearing its loading flag whether the load succeeded or failed.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdLoadListener(val manager: AppOpenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.loading = false
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loading = false
        manager.loadTimeMillis = System.currentTimeMillis()
    }
}
