/*
 * Loads a native ad through CaulyNative, the mediation adapter, with a load callback that records
 * the mapper on success, the error on failure and how often reportAdImpression is called. load()
 * puts the ad unit under "parameter" in the server parameters and idles the main looper so the
 * callback has run before the asserts. One test follows a loaded ad through its images, click and
 * impression; the other expects code 101 for an empty ad unit.
 */
package com.brarorio.android.ads.cauly

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import com.brarorio.android.AppServerTest
import com.fsn.cauly.CaulyCustomAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaulyNativeTest : AppServerTest() {
    /**
     * These fields start fresh in each test, since JUnit makes a new instance for every test
     * method.
     */
    private var mapper: UnifiedNativeAdMapper? = null
    private var error: AdError? = null
    private var impressions = 0
    /**
     * onSuccess hands back a native callback whose only overridden call counts impressions.
     */
    private val callback = object : MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> {
        override fun onSuccess(ad: UnifiedNativeAdMapper): MediationNativeAdCallback {
            mapper = ad
            return object : MediationNativeAdCallback {
                override fun reportAdImpression() {
                    impressions++
                }
            }
        }

        override fun onFailure(adError: AdError) {
            error = adError
        }
    }

    private fun load(parameter: String?) {
        // A null parameter is stored as null, distinct from the empty string used in
        // emptyAdUnitFailsWithCode101.
        val bundle = Bundle().apply { putString("parameter", parameter) }
        CaulyNative().loadNativeAd(MediationNativeAdConfiguration(RuntimeEnvironment.getApplication(), bundle), callback)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadsTheFirstCaulyAdThroughTheMediationAdapter() {
        load("cauly-app-code")
        // The !! fails here if the adapter called onFailure instead of onSuccess.
        val ad = mapper!!
        assertTrue(ad.headline.isNotEmpty())
        // Loading alone must not report an impression to the mediation callback.
        assertEquals(0, impressions)
        // Its image and icon load from Cauly's addresses, off the main thread as Picasso's get() needs.
        val assets = arrayOfNulls<Drawable>(2)
        // join() waits for the thread, so both drawables are set before they are checked.
        Thread { assets[0] = ad.images[0].drawable; assets[1] = ad.icon.drawable }.apply { start() }.join()
        assertTrue(assets.all { it!!.intrinsicWidth > 0 })
        // A click opens the ad's link in the browser; a recorded impression is sent to Cauly.
        val app = RuntimeEnvironment.getApplication()
        ad.handleClick(android.view.View(app))
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        ad.recordImpression()
        // One recordImpression call must give exactly one impression sent to Cauly.
        assertEquals(1, CaulyCustomAd.getSentImpressions().size)
    }

    @Test
    fun emptyAdUnitFailsWithCode101() {
        load("")
        assertEquals(101, error!!.code)
    }
}
