/*
 * Drives the app's main flows end to end under Robolectric against the host registered by
 * AppServerTest: news rewards, push messages and their alert, scheduled notifications, launcher
 * icon aliases, in-app purchases, rewarded ads and the exit path. Most tests build MainActivity
 * through main(), which stores user 42 first and returns the bridge object the page reaches as
 * "Android". Calls on that bridge then act as the page. The page's answers are read from the
 * shadow WebView's last loaded URL or last evaluated script. Network answers come back on other
 * threads, so results are polled with waitFor, which idles the main looper until they show.
 */
package com.brarorio.android

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import ads.ui.WebAppBridge
import app.ads2.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.activity.NewsActivity
import com.brarorio.android.common.IconChangeReceiver
import com.brarorio.android.components.DisplayPushAlert
import com.brarorio.android.fcm.MyFirebaseMessagingService
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppFlowsTest : AppServerTest() {
    /**
     * A getter, so each access returns the application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Stores user index 42 before the activity is built, so the shell starts with a user already
     * set; setup() takes the activity through create, start and resume, after which its web view
     * holds the bridge under "Android".
     */
    private fun main(): Pair<MainActivity, WebAppBridge> {
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to (shadowOf(activity.webView).getJavascriptInterface("Android") as WebAppBridge)
    }

    /** The main page, logged in as user 42, once the page's LOAD of [type]'s rewarded ad has succeeded. */
    private fun mainWithAdLoaded(type: String): Pair<MainActivity, WebAppBridge> {
        val (activity, bridge) = main()
        // logCat is the page's login call (MainShellTest shows it storing the user index); here it
        // logs in user 42 before any ad is asked for.
        bridge.logCat("42")
        // Runs what the login posted to the main thread before the LOAD request is made.
        shadowOf(Looper.getMainLooper()).idle()
        bridge.requestAds(type, "LOAD", "42", "")
        // The page learns of a finished load through a javascript: URL that calls G, so the
        // arrival of that URL is what marks the ad as ready.
        waitFor { shadowOf(activity.webView).lastLoadedUrl == "javascript:G('RESPONSE_LOAD_SUCCEED', '$type')" }
        return activity to bridge
    }

    @Test
    fun newsReaderRewardsAfterScrollAndTime() {
        // The host's reward per news article read; the 3 asserted in the result extra and in the
        // toast comes from here.
        host.heartsPerNews(3)
        AppPreferences.prefs.edit().putLong("USER_IDX", 42L).apply()
        // The extras carry the article as JSON and a config whose rewardSec of 1 keeps the timed
        // part of the reward short.
        val intent = Intent(app, NewsActivity::class.java)
            .putExtra("com.brarorio.android.extra.NEWS_DATA", """{"idx":9,"link":"https://news.example/9","title":"T"}""")
            .putExtra("com.brarorio.android.extra.NEWS_CONFIG", """{"rewardSec":1}""")
        val controller = Robolectric.buildActivity(NewsActivity::class.java, intent).setup()
        val news = controller.get()
        val webView = news.findViewById<android.webkit.WebView>(R.id.web_view)
        // Robolectric's WebView never takes a frame from layout(); give it the height a laid-out page has.
        org.robolectric.util.ReflectionHelpers.setField(webView, "mBottom", 1000)
        // Scrolling to 800 of the 1000 pixels set above meets the scroll half of the reward's
        // condition; the other half is the time.
        webView.scrollTo(0, 800)
        // Either a finishing activity or an OK result ends the wait, because the result is set
        // when the reward is granted.
        waitFor { news.isFinishing || shadowOf(news).resultCode == Activity.RESULT_OK }
        assertEquals(3L, shadowOf(news).resultIntent.getLongExtra("com.brarorio.android.extra.EXTRA_NEWS_REWARD_HEART", 0))
        // Retrofit hands the answer on the main looper, where the reward's toast can show.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("3 ") == true }
    }

    @Test
    fun pushMessageShowsAlertAndConfirms() {
        // create() runs the service's onCreate, so it can take messages as the platform hands
        // them.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The bundle keys follow an FCM message's data: the notification's title and body, the
        // link to open and the push's index.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notification.title", "Hi")
            putString("notification.body", "Body")
            putString("goto", "https://app.example/app/main/vote")
            putString("pushIdx", "12")
        }))
        // The alert is started through the application, so it is read from the application's
        // shadow rather than the service's.
        assertEquals(DisplayPushAlert::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The pushIdx of 12 sent above is the one the host must see confirmed.
        waitFor { host.pushConfirmed(12L) }
        // A fresh token is kept in preferences under FCM_TOKEN.
        service.onNewToken("new-token")
        assertEquals("new-token", AppPreferences.prefs.getString("FCM_TOKEN", null))
    }

    @Test
    fun pushAlertWithoutALinkClosesOnOk() {
        // Unlike the pushed message, this alert has no goto extra, so there is no link to follow.
        val intent = Intent(app, DisplayPushAlert::class.java).putExtra("title", "Hi").putExtra("body", "Body")
        val alert = Robolectric.buildActivity(DisplayPushAlert::class.java, intent).setup().get()
        // The positive button is looked up by its tag inside the dialog's content view and
        // clicked.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.content)
            .findViewWithTag<android.view.View>(DialogInterface.BUTTON_POSITIVE).performClick()
        // With no link, OK starts nothing.
        assertEquals(null, shadowOf(alert).nextStartedActivity)
    }

    @Test
    fun scheduledNotificationIsHandedToWorkManager() {
        val (_, bridge) = main()
        bridge.scheduledNotificationUrl("Vote", "Time to vote", "vote", 60)
        bridge.scheduledNotificationUrl("Vote", "Time to vote", "vote", 60)
        // The same tag replaces the earlier request; Robolectric's job scheduler runs no job itself.
        val works = androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("vote").get()
        // Only ENQUEUED work is counted, so a replaced request that is still listed under the tag
        // in another state is left out.
        assertEquals(1, works.count { it.state == androidx.work.WorkInfo.State.ENQUEUED })
    }

    @Test
    fun iconChangeEnablesOneAliasAndResetRestoresDefault() {
        val pm = app.packageManager
        // The change action names the alias to switch to in targetComponent; the receiver enables
        // that alias and disables Default.
        IconChangeReceiver().onReceive(app, Intent("com.brarorio.android.ACTION_CHANGE_ICON").putExtra("targetComponent", "Icon03"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(app, "com.brarorio.android.activity.Icon03")))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            pm.getComponentEnabledSetting(ComponentName(app, "com.brarorio.android.activity.Default")))
        // The reset action carries no extra.
        IconChangeReceiver().onReceive(app, Intent("com.brarorio.android.RESET_CHANGE_ICON"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(app, "com.brarorio.android.activity.Default")))
    }

    @Test
    fun purchaseSendsReceiptAndFailureIsReported() {
        // Registers gold_100 with the test billing client as a one-time product; until
        // buyOnNextBillingFlow is called, a purchase flow ends as cancelled by the user.
        BillingClient.addTestProduct(ProductDetails("gold_100", "inapp", ProductDetails.OneTimePurchaseOfferDetails(1_000_000, "KRW"), null))
        val (activity, bridge) = main()
        val page = shadowOf(activity.webView)
        bridge.showInAppPurchase("gold_100", "inapp", "42")
        // Purchase results reach the page as evaluated chargeNew script, so the wait is on that
        // prefix.
        waitFor { page.lastEvaluatedJavascript?.startsWith("chargeNew.purchaseFailResult") == true }
        assertTrue(page.lastEvaluatedJavascript.contains("USER_CANCELED"))
        // A product the store doesn't know is reported as unavailable (4), not with OK (0).
        bridge.showInAppPurchase("gold_999", "inapp", "42")
        waitFor { page.lastEvaluatedJavascript?.contains("ITEM_UNAVAILABLE") == true }
        assertTrue(page.lastEvaluatedJavascript.contains("'code': 4"))
        // The failure dialog's OK button closes it.
        val dialog = ShadowDialog.getLatestDialog()
        // The button is found by its tag in the window's decor view and clicked, as a user would.
        dialog.window!!.decorView.findViewWithTag<android.view.View>(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)

        // Makes the next flow end in a purchase, which the app sends to the host as a receipt.
        BillingClient.buyOnNextBillingFlow()
        bridge.showInAppPurchase("gold_100", "inapp", "42")
        waitFor { host.receipts().isNotEmpty() }
        waitFor { page.lastEvaluatedJavascript == "charge.refreshHeart()" }
        // An empty purchase list means the app consumed the purchase once the host took the
        // receipt.
        assertTrue(BillingClient.getTestPurchases().isEmpty())

        // A receipt the server refuses (402) is a failure: not consumed, a toast, the page reloaded.
        host.refusePayments(true)
        BillingClient.buyOnNextBillingFlow()
        bridge.showInAppPurchase("gold_100", "inapp", "42")
        waitFor { page.lastEvaluatedJavascript == "location.reload()" }
        assertEquals(app.getString(R.string.toast_purchase_payment_required), ShadowToast.getTextOfLatestToast())
        // The refused purchase stays with the store, unconsumed, for the next try.
        assertEquals(1, BillingClient.getTestPurchases().size)
        // The next start hands the unconsumed purchase to the server again.
        host.refusePayments(false)
        main()
        waitFor { BillingClient.getTestPurchases().isEmpty() }
    }

    @Test
    fun checkPurchaseReportsTheOwnedSubscription() {
        // A subscription product with one offer; subscriptions are acknowledged rather than
        // consumed, so the purchase stays listed.
        BillingClient.addTestProduct(ProductDetails("vip", "subs", null, listOf(ProductDetails.SubscriptionOfferDetails("monthly", "offer-1"))))
        val (activity, bridge) = main()
        val page = shadowOf(activity.webView)
        BillingClient.buyOnNextBillingFlow()
        bridge.showInAppPurchase("vip", "subs", "42")
        waitFor { host.receipts().isNotEmpty() }
        // checkPurchase answers through chargeNew.getPurchaseHistoryResult, with the product id as
        // the first argument.
        bridge.checkPurchase("vip")
        waitFor { page.lastEvaluatedJavascript?.startsWith("chargeNew.getPurchaseHistoryResult('vip', ") == true }
        // The server acknowledges the credited subscription, so the next start sends no receipt again.
        waitFor { BillingClient.getTestPurchases().single().isAcknowledged }
        main()
        // The absence of a second receipt can't be waited for, so any resend gets half a second
        // and an idle main looper before the count.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // Still one receipt: the acknowledged subscription was not sent again on the second start.
        assertEquals(1, host.receipts().size)
    }

    @Test
    fun rewardedAdIsLoadedShownAndReported() {
        val (activity, bridge) = mainWithAdLoaded("GOLD_HEART")
        val page = shadowOf(activity.webView)
        // r-1 becomes the ad's custom data; it is checked below together with the user id.
        bridge.requestAds("GOLD_HEART", "SHOW", "42", "r-1")
        // Task by task: the earned reward reaches the page before the close, then the hearts refresh.
        val responses = linkedSetOf(page.lastLoadedUrl)
        // One task at a time, so the order in which the page's answers appear is kept.
        repeat(100) { shadowOf(Looper.getMainLooper()).runOneTask(); responses += page.lastLoadedUrl }
        assertEquals(listOf("javascript:G('RESPONSE_SHOW_SUCCEED', 'GOLD_HEART')", "javascript:G('RESPONSE_CLOSE', 'GOLD_HEART')"),
            responses.drop(1))
        waitFor { page.lastEvaluatedJavascript == "charge.refreshHeart()" }
        assertEquals("42", RewardedAd.lastShownOptions.userId)
        assertEquals("r-1", RewardedAd.lastShownOptions.customData)
        // The ad is used up: a second SHOW fails at once and leaves the back button free.
        bridge.requestAds("GOLD_HEART", "SHOW", "42", "r-2")
        waitFor { page.lastLoadedUrl == "javascript:G('RESPONSE_SHOW_FAILED', 'GOLD_HEART')" }
        assertFalse(activity.isVideoRewardFlowActive())
    }

    @Test
    fun levelPlayRewardedAdReportsItsShowOnce() {
        val (activity, bridge) = mainWithAdLoaded("GOLD_HEART_LEVELPLAY")
        val page = shadowOf(activity.webView)
        val analytics = FirebaseAnalytics.getInstance(activity)
        // Clears the events logged while loading, so the count covers only the show.
        analytics.resetForTest()
        bridge.requestAds("GOLD_HEART_LEVELPLAY", "SHOW", "42", "r-1")
        waitFor { page.lastLoadedUrl == "javascript:G('RESPONSE_CLOSE', 'GOLD_HEART_LEVELPLAY')" }
        // Opened, rewarded and closed: one view is reported as shown once.
        assertEquals(1, analytics.loggedEvents.count { it.name == "show_ads_succeed" })
    }

    @Test
    fun secondBackPressOnMainPageShowsExitInterstitial() {
        // Set before the activity is built, so the exit path checked here runs with this setting
        // on.
        AppPreferences.closeAdsSetting = true
        val (activity, _) = main()
        // A history entry at the main vote page, so the back presses are taken there.
        shadowOf(activity.webView).pushEntryToHistory("https://app.example/app/main/vote")
        activity.onBackPressed()
        activity.onBackPressed()
        // Two seconds of looper time let the work posted by the presses run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }
}
