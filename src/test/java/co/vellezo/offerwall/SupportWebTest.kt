/*
 * Checks the JavaScript bridge registered as SharedWeb in two web screens by calling its methods
 * directly, as page script would. The help page is reached through resolveUriIntent with the
 * support URL. Its HelpWebJsBridge sets the title, returns the user id, shows alerts, opens
 * offerwall links and closes the screen. The in-app browser is opened with createWebIntent. Its
 * WebViewBridge answers the page by evaluating name.callback(success, value) for the function name
 * the page passed. The main looper is drained after calls that change views, before anything is
 * asserted.
 */
package co.vellezo.offerwall

import android.app.AlertDialog
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import app.offerwall.util.CommonUtils
import app.task.WebViewBridge
import app.webbridge.HelpWebJsBridge
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The help page and the in-app browser answer their "SharedWeb" bridge calls. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SupportWebTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Initialises the SDK with app id app-1 before each test; the support link below is built
        // from the config this sets up.
        VellezoSdk.initialize(app, "app-1")
        VellezoHelper.setUserId("user-1")
    }

    @Test
    fun helpPageBridgeAnswersThePage() {
        // An inappbrowser link carrying the support URL is routed to the support screen rather
        // than to the general in-app browser.
        val link = Uri.parse("vellezo://inappbrowser").buildUpon()
            .appendQueryParameter("url", VellezoSdk.config.supportUrl).appendQueryParameter("title", "문의").build()
        val intent = VellezoHelper.resolveUriIntent(app, link)!!
        assertEquals(OfwSupportActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(OfwSupportActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.vellezo_browser)
        // Takes the object the screen registered under SharedWeb, the same one page script would
        // call.
        val bridge = shadowOf(webView).getJavascriptInterface("SharedWeb") as HelpWebJsBridge

        // The looper is drained after the call so that any posted title update has run.
        bridge.setTitle("이용문의")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("이용문의", activity.findViewById<TextView>(R.id.vellezo_webview_title).text.toString())
        // getUid answers with the id given to setUserId before the test.
        assertEquals("user-1", bridge.getUid())
        bridge.showAlert("공지", "점검 중입니다")
        shadowOf(Looper.getMainLooper()).idle()
        val alert = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals("공지" to "점검 중입니다", alert.title.toString() to alert.message.toString())

        // perform returns true for a link it handled; here it starts ad 7's detail screen.
        assertTrue(bridge.perform("vellezo://offerwall/ads/7"))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(OfwDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(7, detail.getIntExtra("AD_ID", 0))

        // close returns true and finishes the screen.
        assertTrue(bridge.close())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inAppBrowserBridgeAnswersThePage() {
        // createWebIntent targets VellezoOfwWebActivity and carries the URL and title it is given.
        val intent = CommonUtils.createWebIntent(app, "https://landing.vellezo.co/ads/7", "퀴즈")
        val activity = Robolectric.buildActivity(VellezoOfwWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://landing.vellezo.co/ads/7", shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("SharedWeb") as WebViewBridge

        bridge.setTitle("이벤트")
        // onYes and onNo name the page functions that the two buttons answer.
        bridge.showConfirm("참여할까요?", "예", "아니오", "onYes", "onNo")
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.supportActionBar!!.customView.findViewById<TextView>(R.id.view_title)
        assertEquals("이벤트", title.text.toString())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("참여할까요?", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button answers onYes with success true and an empty object.
        assertEquals("onYes.callback(true, {})", shadowOf(webView).lastEvaluatedJavascript)
        bridge.getSdkVersion("onVersion")
        shadowOf(Looper.getMainLooper()).idle()
        // getSdkVersion answers with the version as a quoted JSON string.
        assertEquals("onVersion.callback(true, \"3.17.0\")", shadowOf(webView).lastEvaluatedJavascript)

        // open handles offerwall links as perform does on the help page, here starting ad 8's
        // detail screen.
        assertTrue(bridge.open("vellezo://offerwall/ads/8"))
        assertEquals(8, shadowOf(activity).nextStartedActivity.getIntExtra("AD_ID", 0))
        assertTrue(bridge.close())
        assertTrue(activity.isFinishing)
    }
}
