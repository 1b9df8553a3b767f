/*
 * Covers the ways the app reaches and steers the main shell: the login page's token and deep link,
 * how the main web view's client routes URLs, deep and web links given to MainActivity, and the
 * bridge calls that open each offerwall. Tests build the activities with Robolectric and read what
 * they start from their shadows' queue of started intents. Each nextStartedActivity call takes one
 * intent off that queue, so the order of the reads matters.
 */
package com.brarorio.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import ads.ui.WebAppBridge
import app.ads2.AppPreferences
import com.brarorio.android.activity.LoginActivity
import com.brarorio.android.activity.MainActivity
import com.tnkfactory.ad.TnkOfferwallActivity
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity
import org.junit.Assert.assertEquals
import com.belnerex.sdk.greenp.v3.GreenpReward
import server.GreenpHost
import co.vellezo.offerwall.ui.show.AOShowActivity
import com.tapjoy.TJAdUnitActivity
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import com.belnerex.sdk.greenp.v3.GreenpServerTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login page's ways into the main shell, the main page's URL handling and its offerwall launches. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppServerTest() {

    @Test
    fun loginPageTokenAndDeepLinkOpenMain() {
        // A fresh LoginActivity; its bridge's logCat takes the token from the page.
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        val bridge = shadowOf(login.findViewById<android.webkit.WebView>(R.id.web_view)).getJavascriptInterface("Android") as WebAppBridge
        bridge.logCat("tok-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The token alone is enough to open MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        val relogin = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // A second login screen, given a deep link that carries tok-2 as its token query
        // parameter.
        relogin.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("brarorio://login?token=tok-2")))
        // The token is kept as the MAID cookie for the app's web origin.
        assertTrue(CookieManager.getInstance().getCookie("https://app.sample.example/app").contains("MAID=tok-2"))
        assertEquals(MainActivity::class.java.name, shadowOf(relogin.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainPageUrlsLeaveForStoreBrowserOrStayInside() {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val client = shadowOf(main.webView).webViewClient
        // False leaves the in-app URL for the web view itself to load.
        assertFalse(client.shouldOverrideUrlLoading(main.webView, request("https://app.example/app/main/vote")))
        assertTrue(client.shouldOverrideUrlLoading(main.webView, request("intent://open#Intent;scheme=game;package=com.example.game;end")))
        // An intent: URL that names a package leads to that package's store page.
        assertEquals("market://details?id=com.example.game", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(client.shouldOverrideUrlLoading(main.webView, request("https://www.google.com/search?q=x")))
        // A web URL outside the app goes to the browser unchanged.
        assertEquals("https://www.google.com/search?q=x", shadowOf(main).nextStartedActivity.dataString)
        // Other schemes (tel:, kakaolink:) open the app that takes them.
        assertTrue(client.shouldOverrideUrlLoading(main.webView, request("tel:0212345678")))
        assertEquals("tel:0212345678", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun deepLinkNavigatesTheMainPage() {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("brarorio://main/main/vote"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Two seconds let the navigation posted after start run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The deep link's host is dropped and its path goes to common.navigate as a JSON string,
        // with its slashes escaped.
        assertEquals("common.navigate(\"\\/main\\/vote\")", shadowOf(main.webView).lastEvaluatedJavascript)
    }

    @Test
    fun webLinkOpensTheBrowserOnceAndANewLinkIsFollowed() {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/x"))).setup()
        val main = controller.get()
        // A web link given at launch is handed to the browser.
        assertEquals("https://partner.example/x", shadowOf(main).nextStartedActivity.dataString)
        // Back from the browser the link is not opened again.
        controller.pause().resume()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // A link that reaches the running screen (paused, given the intent, resumed) is followed.
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/y"))).resume()
        assertEquals("https://partner.example/y", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun bridgeOpensTheOfferwalls() {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        // The vellezo SDK object outlives an earlier test's application: forget it, as a new process would.
        org.robolectric.util.ReflectionHelpers.setStaticField(offerwall.VellezoSdk::class.java, "applicationContext", null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(main.webView).getJavascriptInterface("Android") as WebAppBridge
        // The greenp host answers the settings call that login's greenPInit makes.
        server.fallback(GreenpHost().setting("sample-greenp-key", GreenpServerTest.setting()))
        bridge.logCat("42")
        // Logging in runs greenp's setup, so the offerwall builder appears once the settings
        // answer has arrived.
        waitFor { GreenpReward.getOfferwallBuilder() != null }
        // Drains the started-activity queue, so each read below sees only the offerwall just
        // opened.
        while (shadowOf(main).nextStartedActivity != null) Unit
        bridge.showTNKOfferwall()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TnkOfferwallActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        bridge.showPointclickMission("42")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PointClickOfferwallMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        bridge.showVellezoOfferwall()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AOShowActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        bridge.showTapjoyOfferwall()
        // These two launches are not done after a single idle, so a second of looper time is
        // given.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(TJAdUnitActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        bridge.showBelnerexOfferwall()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(GreenpOfferwallActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
