/*
 * Runs the ad SDK's setup against a test ad server and checks each ad format end to end. The host
 * answers on a fixed example host name. Each test registers the zones it needs and initialises
 * with an app key. It then loads formats on a plain activity and records listener callbacks as
 * strings in events, which the assertions read. The consent flag is reset after every test so the
 * next one starts without a consent requirement.
 */
package com.belnerex.sdk.adsu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belnerex.sdk.adsu.model.UAdConfigBuilder
import com.belnerex.sdk.adsu.util.BannerSize
import com.belnerex.sdk.adsu.view.UAdBanner
import com.belnerex.sdk.adsu.view.UAdInterstitial
import com.belnerex.sdk.adsu.view.UAdNative
import com.belnerex.sdk.adsu.view.UAdNativeAdListener
import com.belnerex.sdk.adsu.view.UAdReward
import com.belnerex.sdk.adsu.view.UBannerListener
import com.belnerex.sdk.adsu.view.UInterstitialListener
import com.belnerex.sdk.adsu.view.URewardListener
import com.brarorio.android.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.GreenpHost
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdsuTest {
    private val host = GreenpHost()
    private lateinit var server: StandInServer
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // A fresh server for each test, with the host mapped to the name the SDK calls.
        server = StandInServer().host("api.adserver.example", host).start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        UserMessagingPlatform.consentRequired = false
        server.stop()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // This asserts on each pass, so a wait that never ends fails with "timed out" after 10 s.
        // Each pass runs all ready main-looper tasks, then sleeps 10 ms for the server threads.
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** UAdSetup.initializeAd as a host app calls it; null when it completes, else the failure. */
    private fun initialize(appKey: String): String? {
        // On completion the listener writes an empty string so that null can mean "still waiting";
        // ifEmpty turns it back into null for the caller.
        var result: String? = null
        UAdSetup.initializeAd(activity, UAdConfigBuilder(activity, appKey).setUserID("user-1").build(), object : UAdInitListener {
            override fun complete() { result = "" }
            override fun failed(message: String) { result = message }
        })
        await { result != null }
        return result!!.ifEmpty { null }
    }

    @Test
    fun initializeAsksConsentThenEachFormatLoadsShowsAndReportsItsStatus() {
        // One zone for each format under the same app key, plus the consent setting the server
        // reports for that key.
        host.uadZone("app-key", "z-banner", "banner", "unit-banner", true)
            .uadZone("app-key", "z-inter", "interstitial", "unit-inter", true)
            .uadZone("app-key", "z-native", "nativead", "unit-native", true)
            .uadZone("app-key", "z-reward", "reward", "unit-reward", true)
            .uadConsent("app-key", true)
        // Turned on so initialisation goes through the consent step, which must end OBTAINED
        // below.
        UserMessagingPlatform.consentRequired = true
        assertNull(initialize("app-key"))
        // The user id given to the config builder is sent as app_uid with the settings request.
        assertEquals("user-1", server.last("api.adserver.example", "/sdk/setting.html").params["app_uid"])
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).consentStatus)

        val banner = UAdBanner(activity, "z-banner", object : UBannerListener {
            override fun onLoaded(view: View) { events += "banner loaded" }
            override fun onLoadFail(message: String) { events += "banner $message" }
            override fun onClick() {}
        })
        // The size is set before load, so the banner's status reports carry 300x250.
        banner.setSize(BannerSize.SIZE_300X250)
        activity.setContentView(banner)
        banner.load()
        await { "banner loaded" in events }
        assertTrue(banner.view is AdView)

        val interstitial = UAdInterstitial(activity, "z-inter", object : UInterstitialListener {
            override fun onLoaded() { events += "interstitial loaded" }
            override fun onFailed(message: String) { events += "interstitial $message" }
            override fun onClick() {}
            override fun onComplete() { events += "interstitial closed" }
        })
        interstitial.load()
        await { "interstitial loaded" in events }
        interstitial.show()
        await { "interstitial closed" in events }

        // a native ad built through its Builder, which takes the zone id
        val native = UAdNative.Builder(activity, "z-native", object : UAdNativeAdListener {
            override fun onLoaded(view: View) { events += "native loaded" }
            override fun onLoadFail(message: String) { events += "native $message" }
            override fun onClick() {}
            override fun onImpression() {}
        }).setNativeItemID(R.layout.menu_uad_native_ad1).setAdHeadLineID(R.id.native_title).build()
        native.load()
        await { "native loaded" in events }
        // The native view wraps a NativeAdView as its first child, and the headline id set on the
        // builder maps to a TextView.
        val adView = native.getChildAt(0) as NativeAdView
        assertTrue(adView.headlineView is TextView)

        val reward = UAdReward(activity, "z-reward", object : URewardListener {
            override fun onLoaded() { events += "reward loaded" }
            override fun onComplete() { events += "reward earned" }
            override fun onShow() { events += "reward shown" }
            override fun onClick() {}
            override fun onFailed(errorMessage: String) { events += "reward $errorMessage" }
            override fun onClose() { events += "reward closed" }
            override fun onSkip() { events += "reward skipped" }
        })
        reward.load()
        await { "reward loaded" in events }
        reward.show()
        await { "reward closed" in events }
        // The reward callbacks must come in this order: shown, earned, closed, with no skip or
        // failure in between.
        assertEquals(listOf("reward loaded", "reward shown", "reward earned", "reward closed"), events.filter { it.startsWith("reward") })

        // every step is reported to the ad server with its session, format and banner size
        val expected = listOf("banner/300x250/req", "banner/300x250/load", "interstitial//req", "interstitial//load",
            "interstitial//show", "interstitial//close", "nativead//req", "nativead//load", "reward//req", "reward//load",
            "reward//show", "reward//close")
        // Reports arrive asynchronously, so the test waits for at least as many as expected and
        // then compares sets, which ignores order and duplicates. Formats other than the banner
        // report an empty size, hence the double slash.
        await { host.uadStatus().size >= expected.size }
        assertEquals(expected.toSet(), host.uadStatus().map { "${it["type"]}/${it["size"]}/${it["status"]}" }.toSet())
    }

    @Test
    fun aNativeAdBuiltAsTheClassDocumentationShowsWithoutAnItemLayoutLoadsAndKeepsItsAd() {
        host.uadZone("app-key", "z-native", "nativead", "unit-native", true)
        assertNull(initialize("app-key"))
        val native = UAdNative.Builder(activity, "z-native", object : UAdNativeAdListener {
            override fun onLoaded(view: View) { events += "native loaded" }
            override fun onLoadFail(message: String) { events += "native $message" }
            override fun onClick() {}
            override fun onImpression() {}
        }).setAdHeadLineID(R.id.native_title).build()
        // This builder gets no item layout, only a headline id, and the loaded ad must still be
        // kept in nativeAdInfo.
        native.load()
        await { "native loaded" in events }
        assertTrue(native.nativeAdInfo != null)
    }

    @Test
    fun anUnknownAppKeyFailsAndItsZonesLoadNothing() {
        // An app key with no zones on the server makes initialisation fail with the message
        // "response data null".
        assertEquals("response data null", initialize("app-unknown"))
        val reward = UAdReward(activity, "z-unknown", object : URewardListener {
            override fun onLoaded() { events += "loaded" }
            override fun onComplete() {}
            override fun onShow() {}
            override fun onClick() {}
            override fun onFailed(errorMessage: String) { events += errorMessage }
            override fun onClose() {}
            override fun onSkip() {}
        })
        // The failure is reported during load, so events is checked without waiting, and no status
        // report is sent for the unknown zone.
        reward.load()
        assertEquals(listOf("No matching data..."), events)
        assertTrue(host.uadStatus().isEmpty())
    }
}
