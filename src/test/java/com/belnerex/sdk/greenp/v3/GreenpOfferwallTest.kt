/*
 * Drives the offerwall activity against the test server through the flows a user takes: consent,
 * tabs and sub-categories, search, header buttons, profile and privacy dialogs, banners and the
 * layout switch. Most tests initialise a group code with four ads, three install ads and one
 * participation ad. They then open the wall through the builder's showOfferwall and build the
 * started intent into an activity. Timing-sensitive tests step the main looper one 16 ms frame at
 * a time, so a list rebuilt without end is caught. Screen heights are fixed by qualifiers where
 * row counts depend on them.
 */
package com.belnerex.sdk.greenp.v3

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.ui.banner.GreenpBanner
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import com.belnerex.sdk.greenp.v3.ui.view.GreenpSwitchView
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpPrivacyInfoDialog
import com.belnerex.sdk.greenp.v3.ui.view.dialog.GreenpProfileDialog
import com.google.android.material.tabs.TabLayout
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GreenpOfferwallTest : GreenpServerTest() {

    private fun openWall(appCode: String, consent: Boolean): GreenpOfferwallActivity {
        initWall(appCode, setting(consent))
        return showWall()
    }

    private fun initWall(appCode: String, setting: Map<String, Any>) {
        // Three install (CPI) ads and one participation (CPA) ad, so the install tab lists 3.
        host.setting(appCode, setting).ad(ad("101", "퍼즐 게임", "CPI", "1")).ad(ad("102", "쇼핑 앱", "CPI", "2"))
            .ad(ad("103", "레이싱 게임", "CPI", "1")).ad(ad("201", "회원 가입", "CPA", "3"))
        // init returns a pair whose first value is the success flag.
        assertTrue(init(appCode).first)
    }

    private fun showWall(): GreenpOfferwallActivity = showWallController().get()

    private fun showWallController(): ActivityController<GreenpOfferwallActivity> {
        // showOfferwall only starts an intent from the host activity. The shadow hands that intent
        // back so it can be built into a real controller. The looper is then idled so the wall's
        // first posted work runs.
        GreenpReward.getOfferwallBuilder()!!.showOfferwall(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GreenpOfferwallActivity::class.java.name, intent.component!!.className)
        val wall = Robolectric.buildActivity(GreenpOfferwallActivity::class.java, intent).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return wall
    }

    private fun wallFragment(wall: GreenpOfferwallActivity) =
        wall.supportFragmentManager.fragments.first { it is GreenpMainFragment } as GreenpMainFragment

    /**
     * Measures and lays out the view at exactly 1080x1920 px so widths can be checked.
     */
    private fun layout(view: View) {
        view.requestLayout()
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** One of the wall's own frames, run a task at a time so that a list rebuilt without end fails. */
    private fun frame(after: () -> Unit = {}) {
        // Gives the server threads a moment to post their answers before the frame runs.
        Thread.sleep(5)
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val end = android.os.SystemClock.uptimeMillis() + 16
        var tasks = 0
        // Only tasks due within this 16 ms of uptime run, one at a time; a task that keeps
        // reposting itself keeps the loop going, and the 500th task in one frame fails the test.
        while (looper.nextScheduledTaskTime.toMillis() in 1..end) {
            assertTrue("the list is rebuilt without end", ++tasks < 500)
            looper.runOneTask()
        }
        // The clock then moves to the frame's end, or stays put if tasks already ran past it, so
        // each call covers at least 16 ms.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(maxOf(0, end - android.os.SystemClock.uptimeMillis())))
        after()
    }

    /**
     * Unlike await, this advances the wall by the given frame step until done holds, failing after
     * 10 s of real time.
     */
    private fun framesUntil(oneFrame: () -> Unit = { frame() }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) { assertTrue("timed out", System.currentTimeMillis() < end); oneFrame() }
    }

    @Test
    fun aWallOfAGroupNotInitialisedOpensAndBackLeavesIt() {
        // A group code that was never initialised still opens the wall without finishing it; back
        // then finishes it.
        val intent = android.content.Intent(activity, GreenpOfferwallActivity::class.java).putExtra("ARG_GROUP_CODE", "app-none")
        val wall = Robolectric.buildActivity(GreenpOfferwallActivity::class.java, intent).setup().get()
        assertTrue(!wall.isFinishing)
        wall.onBackPressed()
        assertTrue(wall.isFinishing)
    }

    /**
     * The first dialog fragment shown by the main fragment, whatever its kind; the profile and
     * privacy tests also use it for their dialogs.
     */
    private fun consentDialog(wall: GreenpOfferwallActivity) =
        wallFragment(wall).childFragmentManager.fragments.firstOrNull { it is DialogFragment } as DialogFragment?

    @Test
    fun consentAcceptedShowsTheCategoryListAndAnAdOpensItsProductScreen() {
        val wall = openWall("app-wall", consent = true)
        val dialog = consentDialog(wall)
        assertNotNull(dialog)
        // the right button is "동의"
        dialog!!.requireView().findViewById<View>(R.id.greenp_dialog_cancel_button).performClick()
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is laid out by hand so its rows exist as view holders for the click below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // the first tab (설치) asks for its category's ads only
        await { server.received().any { it.params["cate"] == "CPI" } }
        // The three install ads match the first tab; the participation ad does not.
        await { list.adapter!!.itemCount == 3 }
        // the visit of the wall (type 2) is reported
        assertTrue(host.visits().contains("2"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val product = shadowOf(wall).nextStartedActivity
        assertEquals("com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity", product.component!!.className)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theListFollowsTheChosenCategoryWithPreloadedNativeAdsBetweenItsRows() {
        // the wall's zone id brings in the ad SDK, which preloads native ads for the list after the splash banner
        server.host("api.adserver.example", host)
        // Both zones are registered under the app key that the group's zone_id setting names
        // below.
        host.uadZone("uad-wall", "JqzaKw4frIS60Pg9kiqegIaKW1gb", "banner", "unit-splash", true)
            .uadZone("uad-wall", "YbkV4GcKn2AINUVxiO8vD3phEqwe", "nativead", "unit-native", true)
        initWall("app-cate", setting().apply { put("zone_id", "uad-wall") })
        // The wall is opened only once the native ad queue is filled, so the list has a native ad
        // on its first build.
        await { GreenpGroup.getInstanceByCode("app-cate").uAdPreLoad?.listNativeAdQueue != null }
        val wall = showWall()
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        val tabs = wall.findViewById<TabLayout>(R.id.tab_layout)
        // the rows the list draws on the wall's own layout passes
        fun awaitRows(count: Int) = await { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); list.childCount == count }
        // the three install ads with a native ad in the third row
        awaitRows(4)
        // Row 2 holds the native ad, which makes four rows out of three ads.
        await { list.findViewHolderForAdapterPosition(2) is GreenpAdAdapter.UADNativeAdListTypeHolder }
        // Tab 1 is the participation tab, with its single CPA ad.
        tabs.getTabAt(1)!!.select()
        awaitRows(1)
        tabs.getTabAt(0)!!.select()
        awaitRows(4)
        val subCategories = wall.findViewById<RadioGroup>(R.id.radio_group)
        // Choosing that sub-category leaves two rows; checking the first radio button again brings
        // the four rows back.
        subCategories.check(subCategories.children.first { (it as RadioButton).text == "게임" }.id)
        awaitRows(2)
        subCategories.check(subCategories.getChildAt(0).id)
        awaitRows(4)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aBandOverAShortListIsDrawnOnceAndKeptAndTheListScrolls() {
        // the band comes with the ad SDK's zone, over all of the participation tab's sub-categories
        server.host("api.adserver.example", host)
        val setting = setting().apply {
            put("zone_id", "uad-band")
            put("cate_order", participationTabOnly)
        }
        // Ad 301 goes out as the rolling ad with an empty ads_img, and the loop adds ads 201 to
        // 204 to the tab's list.
        host.setting("app-band", setting).rollingAd(ad("301", "이벤트", "CPA", "3") + ("ads_img" to ""))
        (1..4).forEach { host.ad(ad("20$it", "참여 $it", "CPA", "3")) }
        assertTrue(init("app-band").first)
        val wall = showWall()
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        val bands = mutableSetOf<View>()
        // Collects each distinct view that holds the slide band at position 0 across frames; a
        // band rebuilt as a new view would add a second one.
        fun frameAndBands() = frame { (list.findViewHolderForAdapterPosition(0) as? GreenpAdAdapter.SlideViewHolder)?.let { bands += it.itemView } }
        // the wall asks for the tab's first page twice as it starts; both answers rebuild the list, so the bands are counted once they are in
        framesUntil(::frameAndBands) { list.adapter?.itemCount == 4 && server.received().count { it.params["cate"] == "CPA" } == 2 }
        // Frames keep running for 300 ms more so that late rebuilds settle before the count
        // starts.
        val settled = System.currentTimeMillis() + 300
        framesUntil(::frameAndBands) { System.currentTimeMillis() > settled }
        bands.clear()
        // Reselecting the current tab must not replace the band: after 60 more frames the set must
        // still hold one view.
        wall.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        framesUntil(::frameAndBands) { bands.isNotEmpty() }
        repeat(60) { frameAndBands() }
        assertEquals(1, bands.size)
        // the band has room for its text over the 20dp the slide adapter adds to it
        assertTrue(bands.single().height > 20 * wall.resources.displayMetrics.density)
        // After a 50 px scroll the list must be able to scroll back up, which holds only if it
        // moved.
        list.scrollBy(0, 50)
        frameAndBands()
        assertTrue(list.canScrollVertically(-1))
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun aTabDraggedToItsEndKeepsItsLastAdDrawnWholeAndItOpensItsProductPage() {
        // Six CPA ads on an 800dp screen make the list taller than its viewport, so it can scroll
        // down at the start.
        val setting = setting().apply {
            put("cate_order", participationTabOnly)
        }
        host.setting("app-end", setting)
        (1..6).forEach { host.ad(ad("40$it", "참여 $it", "CPA", "3")) }
        assertTrue(init("app-end").first)
        val wall = showWall()
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        framesUntil { list.adapter?.itemCount == 6 && list.childCount > 0 }
        assertTrue(list.canScrollVertically(1))
        // dragged slowly, a frame at a time, until the list can go no further
        framesUntil { list.scrollBy(0, 20); !list.canScrollVertically(1) }
        // Thirty more frames let any settling after the drag finish before the last row's bounds
        // are checked.
        repeat(30) { frame() }
        val last = list.findViewHolderForAdapterPosition(5)!!.itemView
        // Row 5, the sixth ad, must lie wholly inside the list, neither above its top nor cut off
        // at its bottom.
        assertTrue(last.top >= 0 && last.bottom <= list.height)
        last.performClick()
        assertEquals("com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpProductActivity", shadowOf(wall).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchFiltersByKeywordAndClosingItBringsBackTheMainToolbarAndList() {
        val wall = openWall("app-search", consent = false)
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        await { (list.adapter?.itemCount ?: 0) == 3 }
        wall.findViewById<View>(R.id.ad_search_icon).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The keyword is in two of the three install ad titles, those of 101 and 103, so two rows
        // remain.
        wall.findViewById<EditText>(R.id.search_text_edit).setText("게임")
        wall.findViewById<View>(R.id.search_icon_button).performClick()
        await { list.adapter!!.itemCount == 2 }
        // Back closes the search: the full list returns, the search field leaves the view tree and
        // the search icon is back.
        wall.findViewById<View>(R.id.back_icon_button).performClick()
        await { list.adapter!!.itemCount == 3 }
        assertNotNull(wall.findViewById<View>(R.id.ad_search_icon))
        assertNull(wall.findViewById<View>(R.id.search_text_edit))
    }

    @Test
    fun headerShowsItsControlsAndOpensMyPageAndCustomerService() {
        val wall = openWall("app-header", consent = false)
        // Layout is forced on the whole window so each header view gets a width.
        layout(wall.window.decorView)
        // the wall's title (beside the back icon) and the buttons have room
        val title = wall.findViewById<View>(R.id.footer_include).findViewById<TextView>(R.id.title)
        assertEquals("충전소", title.text.toString())
        // Each of the five views must have a nonzero width; the failure message names the view's
        // resource entry.
        for (view in listOf(title) + listOf(R.id.ad_type_switch, R.id.ad_search_icon, R.id.my_page_icon, R.id.cs_icon).map { wall.findViewById<View>(it) }) {
            assertTrue(wall.resources.getResourceEntryName(view.id), view.width > 0)
        }
        wall.findViewById<View>(R.id.my_page_icon).performClick()
        // The my page and customer service icons start activities that differ only in the "type"
        // extra, 1 and 2.
        assertEquals(1, shadowOf(wall).nextStartedActivity.getIntExtra("type", 0))
        wall.findViewById<View>(R.id.cs_icon).performClick()
        assertEquals(2, shadowOf(wall).nextStartedActivity.getIntExtra("type", 0))
    }

    @Test
    fun consentRejectedClosesTheWall() {
        val wall = openWall("app-reject", consent = true)
        consentDialog(wall)!!.requireView().findViewById<View>(R.id.greenp_dialog_normal_button).performClick()
        assertTrue(wall.isFinishing)
    }

    @Test
    fun requestBannerHandsTheWallToItsListenerOnlyAfterInit() {
        var failure: String? = null
        // A builder whose code was never initialised calls the listener before requestBanner
        // returns, with a failure that names the code.
        OfferwallBuilder("app-no-init").requestBanner(activity, 1, object : OfferwallBuilder.OnRequestBannerListener {
            override fun onResult(isSuccess: Boolean, msg: String, banner: GreenpBanner) {
                if (!isSuccess) failure = msg
            }
        })
        assertTrue(failure!!.contains("app-no-init"))

        host.setting("app-banner", setting())
        assertTrue(init("app-banner").first)
        GreenpReward.getOfferwallBuilder()!!.requestBanner(activity, 1, object : OfferwallBuilder.OnRequestBannerListener {
            override fun onResult(isSuccess: Boolean, msg: String, banner: GreenpBanner) {
                if (isSuccess) bannerHolder = banner
            }
        })
        // On success the banner carries the main fragment for the initialised code, with that code
        // in its arguments.
        val wall = bannerHolder!!.getFragment() as GreenpMainFragment
        assertEquals("app-banner", wall.requireArguments().getString("ARG_GROUP_CODE"))
    }

    @Test
    fun profileDialogSendsTheBirthYearAndGender() {
        val wall = openWall("app-profile", consent = false)
        // The bottom layout opens the profile dialog, found through the same helper as the consent
        // dialog.
        wall.findViewById<View>(R.id.bottom_layout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = consentDialog(wall)!!.requireView()
        // Spinner item 1 is the birth year ten years before the current one and is sent as "age";
        // subtitle_text sets the gender sent as "남성", and footer_text submits.
        dialog.findViewById<android.widget.Spinner>(R.id.spinner).setSelection(1)
        dialog.findViewById<View>(R.id.subtitle_text).performClick()
        dialog.findViewById<View>(R.id.footer_text).performClick()
        await { server.received().any { it.params.containsKey("sex") } }
        val sent = server.received().last { it.params.containsKey("sex") }.params
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10).toString(), sent["age"])
        assertEquals("남성", sent["sex"])

        // the next start registers a returning user, a child by the age counted from the birth year
        assertTrue(init("app-profile").first)
        assertTrue(GreenpGroup.getInstanceByCode("app-profile").childMode)
        val again = showWall()
        assertEquals(View.GONE, again.findViewById<View>(R.id.bottom_layout).visibility)
        // the privacy link stays without the profile prompt
        again.findViewById<View>(R.id.title_text).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(consentDialog(again) is GreenpPrivacyInfoDialog)
    }

    @Test
    fun theProfileAndPrivacyDialogsComeBackWhenTheWallIsRecreated() {
        initWall("app-recreate", setting())
        val controller = showWallController()
        controller.get().findViewById<View>(R.id.bottom_layout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // a rotation or a process restore makes the system build the wall and its dialog again
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After recreation the profile dialog is back, with its spinner at the unselected first
        // item.
        val profile = consentDialog(controller.get())
        assertTrue(profile is GreenpProfileDialog)
        assertEquals("-선택-", profile!!.requireView().findViewById<android.widget.Spinner>(R.id.spinner).selectedItem)
        // its close button still closes it
        profile.requireView().findViewById<View>(R.id.title_text).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(consentDialog(controller.get()))

        // title_text on the wall opens the privacy dialog, which must also come back after a
        // second recreation.
        controller.get().findViewById<View>(R.id.title_text).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(consentDialog(controller.get()) is GreenpPrivacyInfoDialog)
    }

    @Test
    fun theLayoutSwitchMovesItsThumbWhenSetAndKeepsItInsideAfterATap() {
        // the wall header's switch, on its own
        val switch = GreenpSwitchView(activity)
        // A fixed 120x40 px parent, so the thumb's right end can be compared with 120.
        activity.setContentView(android.widget.FrameLayout(activity).apply { addView(switch, 120, 40) })
        val thumb = switch.getChildAt(1)
        // Twenty 16 ms steps give any posted movement of the thumb time to finish.
        fun frames() = repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
        frames()
        // set as the wall sets it from its settings: the thumb goes to the right end on the next frame
        switch.setSwitchMode(true)
        frames()
        // At the right end the thumb's x plus its width equals the switch's 120 px width.
        assertEquals(120f, thumb.x + thumb.width)
        switch.setSwitchMode(false)
        frames()
        assertEquals(0f, thumb.x)
        // a tap slides it to the right end, where it stays through the next layout pass
        switch.performClick()
        frames()
        // The forced relayout must keep the thumb where the tap put it.
        switch.requestLayout()
        frames()
        assertEquals(120f, thumb.x + thumb.width)
    }

    /**
     * Set by the banner listener on success and read right after the request, so the callback has
     * to run before requestBanner returns.
     */
    private var bannerHolder: GreenpBanner? = null

    /** A single participation tab over all of its sub-categories. */
    private val participationTabOnly = listOf(mapOf("key" to "CPA", "name" to "참여", "alias" to "", "filter_list" to listOf(mapOf("key" to "", "name" to "", "alias" to "", "order" to 1))))
}
