/*
 * Counts down before an app open ad, publishing the remaining whole seconds to MainActivity on
 * each 100 ms tick. On finish it either shows the cached ad held by the application's
 * appOpenAdManager or asks that manager to load a new one. The manager's ready flag serves as the
 * guard against showing twice, which is why it is set before show is called.
 */
package com.brarorio.android.activity

import ads.OnShowAdCompleteListener
import android.os.CountDownTimer
import android.util.Log
import com.brarorio.android.common.MainApplication
import unnamed.ForwardingAdCallback
import java.util.concurrent.TimeUnit

class AppOpenAdsCountDownTimer(
    millisInFuture: Long,
    private val activity: MainActivity
) : CountDownTimer(millisInFuture, 100) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up so the display never reads 0 while time remains: 2,500 ms left gives toSeconds
        // 2, plus 1, so 3.
        activity.secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1
    }

    override fun onFinish() {
        activity.secondsRemaining = 0

        val application = activity.application
        val myApplication = application as MainApplication

        val showCallback = object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
            }
        }

        val appOpenAdManager = myApplication.appOpenAdManager

        // A second finish after a show has started returns here without touching the ad.
        if (appOpenAdManager.ready) {
            Log.d("SAMPLE-LOG", "The app open ad is already showing.")
            return
        }

        // A cached ad is used only if it was loaded within the last four hours, that is
        // 1000*60*60*4 = 14,400,000 ms before now.
        if (appOpenAdManager.appOpenAd != null && System.currentTimeMillis() - appOpenAdManager.loadTimeMillis < 1000 * 60 * 60 * 4.toLong()) {
            Log.d("SAMPLE-LOG", "Will show ad.")
            appOpenAdManager.appOpenAd?.setFullScreenContentCallback(ForwardingAdCallback(
                appOpenAdManager, 1
            ))
            // Set before show so that any later finish stops at the ready check above.
            appOpenAdManager.ready = true
            appOpenAdManager.appOpenAd?.show(activity)
        } else {
            Log.d("SAMPLE-LOG", "The app open ad is not ready yet.")
            showCallback.onShowAdComplete()
            // A new load is requested only when the consent helper allows ad requests; otherwise
            // no ad is fetched.
            val canRequestAds = appOpenAdManager.consentHelper.canRequestAds
            if (canRequestAds) {
                appOpenAdManager.loadAd(activity)
            }
        }
    }
}
