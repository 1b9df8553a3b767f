/*
 * Drives the SDK's product screen (GreenpProductActivity) under Robolectric against the test
 * server. Each test registers a setting and an ad with the host, runs init, and launches the
 * screen with the group code and an AdData extra. joinThroughTheBridgePage taps the action button,
 * waits for the browser intent to the ad's URL, and returns the screen, so later steps (install
 * broadcast, my page, customer service, a late review answer) build on a joined ad. Stay missions
 * use their own builder with a news ad and check that the reward request, marked by grp_key, is
 * sent only after a scroll and a countdown. The controller field keeps the screen the join helper
 * built, so a test can drive its lifecycle afterwards.
 */
package com.belnerex.sdk.greenp.v3

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpExtraActivity
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreenpProductTest : GreenpServerTest() {

    /**
     * This is the ad handed to the screen as ARG_AD_DATA. Its package name is passed to the host's
     * ad, and completeOnTheNextTapOnceInstalled registers a launcher for the same package. In
     * Kotlin source "\\n" is a backslash followed by n, not a line break.
     */
    private val item = AdData("101", "CPI", 1, "I", "", "", "", "퍼즐 게임", "퍼즐 게임 설치하기", "설치 후 실행\\n보상 지급",
        0, 150f, "P", "CPI", "com.example.game", "S", 0, 0)

    /**
     * This is set on each call of joinThroughTheBridgePage and is read by tests that pause,
     * recreate or destroy the joined screen.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<GreenpProductActivity>

    /**
     * The item parameter lets a test change the ad, for example to an empty package, and the
     * host's ad is given the same package. The helper asserts that init succeeds, that the button
     * shows its join label, and that the started intent is a VIEW of the ad's URL, so any test
     * calling it fails at the first step that does not hold.
     */
    private fun joinThroughTheBridgePage(appCode: String, recreated: Boolean = false, tappedFirst: Boolean = false, item: AdData = this.item): GreenpProductActivity {
        host.setting(appCode, setting()).ad(ad("101", "퍼즐 게임", "CPI", pkg = item.packageName))
        assertTrue(init(appCode).first)
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/ad/101"))
        // This registers a browser activity for exactly this VIEW intent, so a package-manager
        // lookup for a handler of the ad's URL finds one.
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        val intent = Intent(activity, GreenpProductActivity::class.java)
            .putExtra("ARG_GROUP_CODE", appCode).putExtra("ARG_AD_DATA", item)
        // setup() runs the screen through create, start and resume before any tap or recreate.
        controller = Robolectric.buildActivity(GreenpProductActivity::class.java, intent).setup()
        // a rotation or a process restore makes the system build the screen and its page again,
        // when tappedFirst before the first page's join is answered
        if (tappedFirst) controller.get().findViewById<View>(R.id.action_button).performClick()
        // recreate() destroys the screen and builds a new instance, and controller.get() then
        // returns the new one. The rest of the helper therefore checks and taps the rebuilt page,
        // not the first one.
        if (recreated) controller.recreate()
        val product = controller.get()
        // This runs the pending main-looper work so the button's label is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("참여하기", product.findViewById<TextView>(R.id.action_button).text.toString())
        product.findViewById<View>(R.id.action_button).performClick()
        // The intent is started only after a server round trip on another thread, so the test
        // polls here instead of idling once. peek leaves the intent queued.
        await { shadowOf(product).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the shadow's queue.
        val opened = shadowOf(product).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/ad/101", opened.dataString)
        return product
    }

    @Test
    fun bridgePageJoinsTheAdAndOpensItsPageInTheBrowser() {
        joinThroughTheBridgePage("app-product")
        // The last request that carries ads_idx is the join for this ad, and it must name ad 101.
        assertEquals("101", server.received().last { it.params.containsKey("ads_idx") }.params["ads_idx"])
    }

    @Test
    fun anInstalledAppCompletesItsJoinOnTheNextTap() = completeOnTheNextTapOnceInstalled(joinThroughTheBridgePage("app-install"))

    @Test
    fun aBridgePageRecreatedByTheSystemKeepsItsInstallStep() =
        completeOnTheNextTapOnceInstalled(joinThroughTheBridgePage("app-recreated", recreated = true))

    @Test
    fun aJoinAnsweredOnlyOnceTheScreenIsRebuiltLeavesTheJoinToTheNewPage() {
        // The test passes only if the rebuilt page still shows the join label and its own tap
        // opens the browser after the first page was tapped.
        joinThroughTheBridgePage("app-rebuilt", recreated = true, tappedFirst = true)
    }

    @Test
    fun aReviewAnsweredOnceTheScreenIsClosedShowsNoDialog() {
        // An empty package name makes this a web-only ad, with no install step.
        joinThroughTheBridgePage("app-web", item = item.copy(packageName = ""))
        // back from the browser the page asks for its review, and the screen is closed before the
        // answer (here a failed connection) comes
        server.stop()
        // This goes back to the screen from the browser (pause, resume) and then tears it down.
        // The test passes if handling the failed answer after destroy throws nothing.
        controller.pause().resume().pause().stop().destroy()
        // This gives the failed request time to return on its own thread before the looper
        // delivers its callback.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * It registers a launcher for the ad's package, broadcasts the package's install, and taps
     * again. It then expects a request naming the package and a dialog in the child fragment
     * manager of the screen's first fragment.
     */
    private fun completeOnTheNextTapOnceInstalled(product: GreenpProductActivity) {
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.game"; name = "Main" } })
        // This is the broadcast an install sends, with the same package URI form that the system
        // uses.
        product.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
        shadowOf(Looper.getMainLooper()).idle()
        product.findViewById<View>(R.id.action_button).performClick()
        await { server.received().any { it.params["package"] == "com.example.game" } }
        val main = product.supportFragmentManager.fragments.first()
        await { main.childFragmentManager.fragments.any { it is DialogFragment } }
    }

    @Test
    fun myPageListsTheJoinedAd() {
        joinThroughTheBridgePage("app-mypage")
        // The type extra 1 opens the my-page view of GreenpExtraActivity here.
        val intent = Intent(activity, GreenpExtraActivity::class.java).putExtra("ARG_GROUP_CODE", "app-mypage").putExtra("type", 1)
        val page = Robolectric.buildActivity(GreenpExtraActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The single row is the ad joined just above.
        await { (list.adapter?.itemCount ?: 0) == 1 }
    }

    @Test
    fun customerServiceSendsTheFormAsMultipartAndRefusesAMissingField() {
        // questions are asked about a joined ad
        joinThroughTheBridgePage("app-cs")
        // The type extra 2 opens the customer-service form.
        val intent = Intent(activity, GreenpExtraActivity::class.java).putExtra("ARG_GROUP_CODE", "app-cs").putExtra("type", 2)
        val page = Robolectric.buildActivity(GreenpExtraActivity::class.java, intent).setup().get()
        val campaigns = page.findViewById<android.widget.Spinner>(R.id.campaign_spinner)
        // The campaign spinner lists the joined ads, and exactly one is expected.
        await { campaigns.adapter?.count == 1 }
        val send = page.findViewById<View>(R.id.cs_request_btn)
        page.findViewById<EditText>(R.id.membername).setText("홍길동")
        page.findViewById<EditText>(R.id.phone).setText("01012345678")
        page.findViewById<EditText>(R.id.email).setText("hong@example.com")
        // This first send lacks the question text and the agreement box.
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // no question text: refused before anything is sent
        assertTrue(server.received().none { it.contentType?.startsWith("multipart/") == true })

        page.findViewById<EditText>(R.id.inquiry_content_edit_text).setText("적립이 안 됐어요")
        page.findViewById<CheckBox>(R.id.agree_box).isChecked = true
        send.performClick()
        // host.questions() holds the forms that reached the host. q_name and q_con are the name
        // and question fields.
        await { host.questions().isNotEmpty() }
        assertEquals("홍길동", host.questions()[0]["q_name"])
        assertTrue(host.questions()[0]["q_con"].toString().contains("적립이 안 됐어요"))

        // once answered, my page's questions tab shows it under the ad's name, with the answer's date
        host.answerQuestion("1", "적립되었습니다")
        // This copies the intent and switches the type to my page.
        val myPage = Robolectric.buildActivity(GreenpExtraActivity::class.java, Intent(intent).putExtra("type", 1)).setup().get()
        myPage.findViewById<View>(R.id.qna_tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The questions list sits in the last child fragment of the first fragment, which is the
        // tab opened by the tap.
        val list = myPage.supportFragmentManager.fragments.first().childFragmentManager.fragments.last().requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) == 1 }
        // The list is given an explicit size and layout here, because without them the
        // RecyclerView has no child views and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("퍼즐 게임", row.findViewById<TextView>(R.id.g_my_page_item_title).text.toString())
        assertEquals("답변완료", row.findViewById<TextView>(R.id.g_my_page_item_status).text.toString())
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.KOREA).format(java.util.Date())
        assertTrue(row.findViewById<TextView>(R.id.g_my_page_item_date).text.startsWith(today))
    }

    @Test
    fun theBridgePageShowsTheBannerPreloadedAtInit() {
        // Requests to the ad server's host are answered by the same GreenpHost.
        server.host("api.adserver.example", host)
        host.uadZone("uad-product", "JqzaKw4frIS60Pg9kiqegIaKW1gb", "banner", "unit-splash", true)
        host.setting("app-banner", setting().apply { put("zone_id", "uad-product") }).ad(ad("101", "퍼즐 게임", "CPI"))
        assertTrue(init("app-banner").first)
        val preloaded = GreenpGroup.getInstanceByCode("app-banner")
        // The banner is preloaded asynchronously after init returns, so the test polls for it.
        await { preloaded.uAdPreLoad?.splashBanner != null }
        val banner = preloaded.uAdPreLoad!!.splashBanner!!
        val intent = Intent(activity, GreenpProductActivity::class.java)
            .putExtra("ARG_GROUP_CODE", "app-banner").putExtra("ARG_AD_DATA", item)
        val product = Robolectric.buildActivity(GreenpProductActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The identity check shows that the preloaded banner view was attached to this screen's
        // window.
        assertTrue(banner.rootView === product.window.decorView)
    }

    private fun openStayMission(): org.robolectric.android.controller.ActivityController<GreenpProductActivity> =
        buildStayMission().setup()

    private fun buildStayMission(): org.robolectric.android.controller.ActivityController<GreenpProductActivity> {
        // Adding "time" to 3000 overrides the base ad's time of 3.
        host.setting("app-stay", setting()).ad(ad("301", "오늘의 뉴스", "뉴스적립") + mapOf("time" to 3000))
        assertTrue(init("app-stay").first)
        val news = AdData("301", "뉴스적립", 1, "N", "", "", "", "오늘의 뉴스", "", "", 0, 10f, "P", "", "", "S", 0, 0)
        val intent = Intent(activity, GreenpProductActivity::class.java)
            .putExtra("ARG_GROUP_CODE", "app-stay").putExtra("ARG_AD_DATA", news)
        // It returns an unstarted controller so a test can pick the lifecycle steps, for example
        // create and start only before recreate.
        return Robolectric.buildActivity(GreenpProductActivity::class.java, intent)
    }

    @Test
    fun stayMissionCountsDownAfterTheFirstScrollAndGetsTheReward() {
        val stay = openStayMission().get()
        val web = stay.findViewById<android.webkit.WebView>(R.id.g_stay_webview)
        await { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://example.com/ad/301", shadowOf(web).lastLoadedUrl)
        // nothing is paid before the page is read
        assertTrue(server.received().none { it.params.containsKey("grp_key") })
        // The countdown starts only after this first scroll.
        web.scrollTo(0, 200)
        // This advances the main looper's clock by four seconds so the countdown's delayed tasks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        await { server.received().any { it.params.containsKey("grp_key") } }
        await { stay.findViewById<View>(R.id.card_view).visibility == View.VISIBLE }
        // A finished mission sets RESULT_OK on the screen.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(stay).resultCode)
    }

    @Test
    fun stayMissionRecreatedByTheSystemBeforeItsJoinIsAnsweredKeepsItsTexts() {
        // the screen is rebuilt (a rotation) while the first page's join is still unanswered
        val controller = buildStayMission().create().start()
        // The screen is rebuilt before it is resumed, while the join is still unanswered.
        controller.recreate()
        // the page draws its spaces as no-break spaces
        fun text(id: Int) = controller.get().findViewById<TextView>(id).text.toString().replace('\u00a0', ' ')
        await { text(R.id.status_text).startsWith("오늘의 뉴스 ") }
        assertEquals("뉴스적립 적립", text(R.id.footer_text))
    }

    @Test
    fun stayMissionPausedInItsFirstSecondGoesOnWhenResumed() {
        val controller = openStayMission()
        val web = controller.get().findViewById<android.webkit.WebView>(R.id.g_stay_webview)
        await { shadowOf(web).lastLoadedUrl != null }
        web.scrollTo(0, 200)
        // The pause comes half a second into the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        // The reward is still requested once the screen is resumed.
        await { server.received().any { it.params.containsKey("grp_key") } }
    }
}
