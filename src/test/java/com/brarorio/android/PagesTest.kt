/*
 * Drives MainActivity under Robolectric: each test calls open() to build the activity and take the
 * "Android" bridge off its main web view, then acts as the page would by calling bridge methods,
 * back presses or the web views' clients directly. Results are read from shadows: the last
 * evaluated JavaScript, the last loaded URL, the next started activity and the latest dialog.
 * idle() advances the main looper by two seconds, so work the app posts runs before the asserts
 * that follow it.
 */
package com.brarorio.android

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import ads.ui.WebAppBridge
import app.ads2.AppPreferences
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.components.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** The vote interstitial, the shop page in the contents view and the pages' popups. */
@RunWith(RobolectricTestRunner::class)
class PagesTest : AppServerTest() {
    /**
     * Set only by open(); a test that reads activity or bridge without calling open() first fails
     * with an uninitialized lateinit error.
     */
    lateinit var activity: MainActivity
    lateinit var bridge: WebAppBridge
    /**
     * Looked up on every read rather than cached, so it always refers to the view in the activity
     * the last open() built.
     */
    private val contents get() = activity.findViewById<CommonWebView>(R.id.contents_web_view)

    private fun open() {
        // Written before the activity is built so the value is already in the preferences during
        // setup; apply() updates the in-memory preferences at once.
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast assumes the object registered under "Android" on activity.webView is a
        // WebAppBridge; anything else throws ClassCastException here.
        bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as WebAppBridge
        idle()
    }

    /**
     * Runs every main-looper task due within the next two seconds of the paused clock, delayed
     * runnables included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Asks the view's chrome client for a window as window.open does; returns the view handed back. */
    private fun windowOpen(view: WebView): WebView {
        // WebViewTransport is an inner class of the view it is created from; the chrome client is
        // expected to put the new window's view into it.
        val transport = view.WebViewTransport()
        // The arguments are those of a window.open from a user gesture (not a dialog, user gesture
        // true), with the transport as the message's obj; the assert requires the client to accept
        // the window by returning true.
        assertTrue(shadowOf(view).webChromeClient.onCreateWindow(view, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        return transport.webView
    }

    @Test
    fun voteAfterAdShowsTheVoteInterstitialThenTellsThePage() {
        open()
        // Puts the page on the vote layer first, and idles so that navigation has run before the
        // vote arrives.
        bridge.location("/main/vote#vote_layer")
        idle()
        // The vote index is passed as the string "3" but must reach the page unquoted, as
        // vote.voteAdAfter(3).
        bridge.voteAfterAd("3")
        // The loaded ad is up: the page hears of the vote only once it is dismissed.
        assertNotEquals("vote.voteAdAfter(3)", shadowOf(activity.webView).lastEvaluatedJavascript)
        // After two seconds of main-looper time the call must have been evaluated on the main web
        // view.
        idle()
        assertEquals("vote.voteAdAfter(3)", shadowOf(activity.webView).lastEvaluatedJavascript)
    }

    @Test
    fun shopPageOpensInContentsAndItsRedirectLeavesForTheBrowser() {
        open()
        // The cookie is set on the app's domain before the shop page is opened, so it is already
        // in the CookieManager when the contents view loads.
        CookieManager.getInstance().setCookie("https://app.sample.example/app", "MAID=tok-9")
        bridge.openShopPage("item/7")
        idle()
        assertEquals(View.VISIBLE, contents.visibility)
        // Only the suffix is checked, so the scheme and host prefix may vary; "item/7" must follow
        // shop.service.example/.
        assertTrue(shadowOf(contents).lastLoadedUrl.endsWith("shop.service.example/item/7"))
        val client = shadowOf(contents).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(contents, request("https://shop.service.example/redirect?url=https%3A%2F%2Fbrand.example%2Fx")))
        val browser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://brand.example/x", browser.dataString)
    }

    @Test
    fun appLinkInTheContentsViewOpensTheAppAlone() {
        open()
        val client = shadowOf(contents).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(contents, request("intent://open#Intent;scheme=game;package=com.example.game;S.browser_fallback_url=https%3A%2F%2Fgame.example%2F;end")))
        assertEquals("game://open", shadowOf(activity).nextStartedActivity.dataString)
        assertNotEquals("https://game.example/", shadowOf(contents).lastLoadedUrl)
    }

    @Test
    fun windowOpenPopups() {
        open()
        // In the contents view the popup opens in a dialog; a store link there closes it and leaves.
        shadowOf(contents).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://shop.service.example/event"))
        val popup = windowOpen(contents)
        assertEquals("https://shop.service.example/event", shadowOf(popup).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // A market: link in the popup must be handled, close the dialog and start an activity with
        // exactly that URL.
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("market://details?id=com.example.game")))
        assertFalse(dialog.isShowing)
        assertEquals("market://details?id=com.example.game", shadowOf(activity).nextStartedActivity.dataString)
        // A window the main page opens goes to the browser as soon as its page starts.
        val window = windowOpen(activity.webView)
        shadowOf(window).webViewClient.onPageStarted(window, "https://partner.example/", null)
        assertEquals("https://partner.example/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun backGoesToTheParentPathThenTheExitDialog() {
        // Set before open(), so the flag holds for the whole test, the exit path at the end
        // included.
        AppPreferences.closeAdsSetting = false
        open()
        // The shadow only records the URL; from /app/main/news/7 the back press navigates to
        // /main/news/, the /app prefix dropped, the last segment removed and the trailing slash
        // kept.
        activity.webView.loadUrl("https://app.example/app/main/news/7")
        activity.onBackPressed()
        // The page gets the path JSON-quoted, so the expected script is built with the same
        // JSONObject.quote.
        assertEquals("common.navigate(" + org.json.JSONObject.quote("/main/news/") + ")", shadowOf(activity.webView).lastEvaluatedJavascript)
        // A page below an exit page (a vote's detail) goes back too
        activity.webView.loadUrl("https://app.example/app/main/vote/ab-1/7")
        activity.onBackPressed()
        assertEquals("common.navigate(" + org.json.JSONObject.quote("/main/vote/ab-1/") + ")", shadowOf(activity.webView).lastEvaluatedJavascript)
        // Two presses on /main/vote followed by an idle must leave a dialog showing; what the
        // first press alone does is not asserted.
        activity.webView.loadUrl("https://app.example/app/main/vote")
        activity.onBackPressed()
        activity.onBackPressed()
        idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
