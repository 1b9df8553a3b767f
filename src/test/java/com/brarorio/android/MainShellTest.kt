/*
 * Exercises MainActivity as a logged-in shell: its two web views and tab buttons, the app open ad,
 * and the page's calls through the "Android" bridge for login, logout, preferences, sharing,
 * licences, the ad id and a stored push link. open() stores the user index and an FCM token,
 * builds the activity, and keeps the activity, its web view's shadow and its bridge in fields.
 * Answers to the page are read from the shadow's last evaluated script or loaded URL after one
 * second of idling on the main looper.
 */
package com.brarorio.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import ads.ui.WebAppBridge
import app.ads2.AppPreferences
import com.brarorio.android.activity.LoginActivity
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.common.MainApplication
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.singular.sdk.Singular
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** The main shell as the login page opens it, and the page's calls through the "Android" bridge. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest : AppServerTest() {
    lateinit var activity: MainActivity
    lateinit var bridge: WebAppBridge
    lateinit var page: ShadowWebView

    /**
     * A userIdx of 0 starts the shell with no user, as the login test needs.
     */
    private fun open(userIdx: Long = 42L) {
        AppPreferences.prefs.edit().putLong("USER_IDX", userIdx).putString("FCM_TOKEN", "fcm-1").apply()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        page = shadowOf(activity.webView)
        bridge = page.getJavascriptInterface("Android") as WebAppBridge
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun mainShellHasBothWebViewsTabsAndBridge() {
        open()
        assertEquals("https://app.example/app", activity.webView.startUrl)
        // The contents web view carries its own bridge under the same name.
        assertNotNull(shadowOf(activity.findViewById<android.webkit.WebView>(R.id.contents_web_view)).getJavascriptInterface("Android"))
        // The "Shop" tab posts the user's MAID to the shop login page inside the contents view.
        CookieManager.getInstance().setCookie("https://app.sample.example/app", "MAID=tok-9")
        // The contents_button id bears the store tab's text and opens the contents view; the
        // store_button id bears the charge tab's text.
        val shop = activity.findViewById<Button>(R.id.contents_button)
        assertEquals(activity.getString(R.string.tab_store), shop.text)
        shop.performClick()
        idle()
        // Selecting the shop tab deselects the vote tab.
        assertTrue(shop.isSelected)
        assertFalse(activity.findViewById<View>(R.id.vote_button).isSelected)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contents_web_view).visibility)
        // The "Charge" tab opens the charge page in the main view.
        val charge = activity.findViewById<Button>(R.id.store_button)
        assertEquals(activity.getString(R.string.tab_charge), charge.text)
        charge.performClick()
        // The charge page is opened by script in the main web view, not by loading a URL.
        assertTrue(page.lastEvaluatedJavascript.contains("chargeNew"))
    }

    @Test
    fun shopTabWithoutLoginKeepsTheMainPageShown() {
        open()
        // With no MAID cookie there is nothing to post to the shop login.
        CookieManager.getInstance().removeAllCookies(null)
        activity.findViewById<Button>(R.id.contents_button).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contents_web_view).visibility)
    }

    @Test
    fun appOpenAdLoadedAtSplashShowsWhenTheMainTimerEnds() {
        open()
        val manager = (activity.application as MainApplication).appOpenAdManager
        manager.loadAd(activity)
        // A long stretch of looper time lets the load finish, and the ad is still held, not yet
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(999))
        assertNotNull(manager.appOpenAd)
        // The timer's end shows the ad; its dismissal lets the next one load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(manager.appOpenAd)
    }

    @Test
    fun loginStoresUserAndSendsTokensToThePage() {
        // Starts with no user, so the login below sets one.
        open(0L)
        bridge.logCat("77")
        idle()
        // logCat's argument becomes the stored user index and Singular's custom user id.
        assertEquals(77L, AppPreferences.userIdx)
        assertEquals("77", Singular.getCustomUserId())
        Thread.sleep(300) // initTNK's IO step
        // TNK's user name is the index with /android added.
        assertEquals("77/android", com.tnkfactory.ad.rwd.TnkCore.userName)
        assertTrue(page.lastEvaluatedJavascript.contains("common.") )
    }

    @Test
    fun emptyLoginTokenLogsOut() {
        open()
        // An empty token clears the user and sends the user back to LoginActivity.
        bridge.logCat("")
        idle()
        assertEquals(0L, AppPreferences.userIdx)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagePreferencesRoundTripThroughTheBridge() {
        open()
        bridge.saveSharedPreference("theme", "dark")
        bridge.getSharedPreference("theme")
        idle()
        // The stored value comes back as a call to common.getSharedPreference, with the key and
        // the value as JSON strings.
        assertEquals("common.getSharedPreference(\"theme\",\"dark\")", page.lastEvaluatedJavascript)
        bridge.getDeviceAppInfo()
        idle()
        assertTrue(page.lastEvaluatedJavascript.startsWith("common.getDeviceInfo("))
    }

    @Test
    fun shareOpensTheChooserAndLicencesOpen() {
        open()
        bridge.shareUrl("Title", "Subject", "https://app.example/app/x")
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared URL travels as EXTRA_TEXT of the intent wrapped in the chooser.
        assertEquals("https://app.example/app/x", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        bridge.showOpenLicense()
        // The licence screen is started from the application context, so it is read from the
        // application's shadow.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun adidIsSentToThePage() {
        open()
        bridge.getADID()
        idle()
        // The id is sent as a 36-character string of hex digits and dashes, the UUID form.
        assertTrue(page.lastEvaluatedJavascript.matches(Regex("common.saveADID\\(\"[0-9a-f-]{36}\"\\)")))
    }

    @Test
    fun pushUrlOnResumeLoadsInsidePageOnce() {
        AppPreferences.prefs.edit().putString("PUSH_DATA_URL", "/main/vote").apply()
        open()
        // The stored relative path is joined to the app's base URL and loaded when the shell
        // starts.
        assertEquals("https://app.example/app/main/vote", page.lastLoadedUrl)
        // The key is removed once it has been used, so the link loads only once.
        assertNull(AppPreferences.prefs.getString("PUSH_DATA_URL", null))
    }
}
