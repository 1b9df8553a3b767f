/*
 * Drives the first tab of the offerwall list against a host with three ads (rewards 100, 300 and
 * 50) and one quiz tag. openFirstTab waits until the presenter's first listener has a view, then
 * returns it cast to the page type the tab should produce. nextStarted waits past the click
 * throttle before reading the started intent. The feed test checks the header's total and sort,
 * tag filtering, the three ways a row opens and both banner kinds. The brand test checks the rows
 * of the brand page. The session is reset after each test because the SDK object keeps it.
 */
package co.vellezo.offerwall

import adui.OfferListFragment
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brand.BrandListPageFragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import com.braroto.oss.barista.tabs.ANTagListView
import offerwall.LayoutType
import offerwall.UserSession
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall2.OfferwallFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.VellezoHost
import java.time.Duration

/**
 * A tab page filters by tag, sorts, totals the open rewards and opens an ad's detail, its
 * video (after the cellular warning) or its link, and a banner; a brand tab shows the brand page.
 */
@RunWith(RobolectricTestRunner::class)
class TabPageTest : VellezoServerTest(
    VellezoHost()
        .tag(JSONObject().put("id", 5).put("slug", "quiz").put("name", "퀴즈"))
        .ad(JSONObject().put("id", 11).put("title", "퀴즈 풀기").put("reward", 100).put("tab_id", 1)
            .put("tag_ids", JSONArray().put(5)).put("view_url", "vellezo://offerwall/ads/11")
            .put("reward_type_id", 1).put("reward_type", JSONObject().put("id", 1).put("name", "포인트").put("unit", "P")))
        .ad(JSONObject().put("id", 12).put("title", "쇼핑").put("reward", 300).put("tab_id", 1)
            .put("view_url", "https://shop.vellezo.co/12"))
        .ad(JSONObject().put("id", 14).put("title", "영상 보기").put("reward", 50).put("tab_id", 1)
            .put("campaign_id", 14).put("ad_detail_video", JSONObject().put("url", "https://video.vellezo.co/14.mp4")
                .put("aspect_ratio", "16:9").put("orientation", "landscape").put("call_to_action_enable_wait_time", 5))),
    "vellezo-app"
) {

    @Before
    fun start() {
        VellezoHelper.setUserId("user-1")
        // Clears the ad cache so that each test loads the host's ads again.
        VellezoSdk.adRepository.clearAll()
    }

    @After
    fun stop() {
        // userSession lives on the SDK object, so a layout or brand flag set in one test would
        // otherwise carry into the next.
        VellezoSdk.userSession = UserSession()
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; the 50 ms default lets
     * layout and posted work settle.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T> openFirstTab(): Pair<OfwListActivity, T> {
        val activity = Robolectric.buildActivity(OfwListActivity::class.java).setup().get()
        val wall = activity.supportFragmentManager.fragments.first() as OfferwallFragment
        waitFor { wall.presenter?.listeners?.get(0)?.view != null }
        // The cast is unchecked: a page of another type fails only where the caller first uses it
        // as T.
        @Suppress("UNCHECKED_CAST")
        return activity to wall.presenter!!.listeners[0] as T
    }

    private fun nextStarted(activity: OfwListActivity): Intent {
        idle(1_100) // past the one-second click throttle
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun tabPageFiltersSortsTotalsAndOpens() {
        // Feed layout makes the tab page an OfferListFragment with a header row above the ads.
        VellezoSdk.userSession = UserSession().apply { layout = LayoutType.Feed }
        // The all tab carries two tags, all and quiz; quiz has id 5, and only ad 11 lists 5 in
        // tag_ids.
        host.tab(JSONObject().put("id", 1).put("slug", "all").put("name", "전체").put("tag_list",
            JSONArray().put(JSONObject().put("id", 1).put("slug", "all").put("name", "전체"))
                .put(JSONObject().put("id", 5).put("slug", "quiz").put("name", "퀴즈"))))
            .banner(JSONObject().put("id", 3).put("background_color", "#FFFFFF").put("banner_display_type_id", 1)
                .put("banner_image", "https://img.vellezo.co/3.png").put("banner_image_alt", "이벤트")
                .put("landing_url", "vellezo://offerwall/ads/12").put("priority", 1).put("show_status", 0))
            .banner(JSONObject().put("id", 4).put("background_color", "#000000").put("banner_display_type_id", 2)
                .put("campaign_id", 14).put("landing_url", "vellezo://offerwall/ads/{ad_id}").put("priority", 1).put("show_status", 0))
        val (activity, page) = openFirstTab<OfferListFragment>()
        // All three host ads are on tab 1, so the page lists three.
        waitFor { page.adapter?.items?.size == 3 }
        val list: RecyclerView = page.adListView
        idle()
        // Position 0 is the header with the total, the sort spinner and the tags; ads start at
        // position 1.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The total is 100 + 300 + 50 = 450, shown with the reward type name and unit that ad 11
        // carries.
        assertEquals("포인트 450P", header.findViewById<TextView>(R.id.total_accumulation).text.toString())

        // BIG orders by reward from the largest down: 300, 100, 50 gives ads 12, 11, 14.
        header.findViewById<Spinner>(R.id.sort_spinner).setSelection(Ad.SortType.BIG.value)
        assertEquals(listOf(12, 11, 14), page.adapter!!.items!!.map { it.id })
        val tags = header.findViewById<ANTagListView>(R.id.tag_list_view)
        // Picking the quiz tag keeps only ad 11, the only ad with tag id 5.
        tags.items.first { it.slug == "quiz" }.view!!.performClick()
        assertEquals(listOf(11), page.adapter!!.items!!.map { it.id })
        // Switches back to all so every row is present for the clicks below.
        tags.items.first { it.slug == "all" }.view!!.performClick()
        idle()

        // Ad 11 opens its detail, ad 12 its link, ad 14 its video once the cellular warning is confirmed.
        fun row(id: Int) = (1 + page.adapter!!.items!!.indexOfFirst { it.id == id }).let {
            // A row's adapter position is the ad's index plus one for the header, and scrolling
            // there first makes sure a view holder exists.
            list.scrollToPosition(it)
            idle()
            list.findViewHolderForAdapterPosition(it)!!.itemView
        }
        row(11).performClick()
        // Ad 11's view_url is an offerwall link, so it opens the detail screen with AD_ID 11.
        assertEquals(11, nextStarted(activity).getIntExtra("AD_ID", 0))
        row(12).performClick()
        // Ad 12's web view_url is started as an intent whose data is that address.
        assertEquals("https://shop.vellezo.co/12", nextStarted(activity).dataString)
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Marks the active network as cellular, which makes the video ad ask for confirmation
        // before it opens.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        row(14).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The video screen starts only once the dialog's positive button has been pressed.
        val video = nextStarted(activity)
        assertEquals(OfwVideoDetailActivity::class.java.name, video.component?.className)

        // The banner carousel of the "all" tab: an image banner opens its landing, an ad's banner the ad's video.
        val pager = page.pager!!
        page.disposables?.clear() // no auto-advance while the test picks the pages
        val first = pager.currentItem - pager.currentItem % 2 // the two banners' order is drawn by priority
        // For example, with currentItem 7, first is 6; if position 6 holds the ad banner, image
        // becomes 7.
        val image = if (page.pagerAdapter.value.getItemAt(first) is BannerEntity.Image) first else first + 1
        // Jumps to the position without animation, lets the pager settle, clicks that holder
        // inside the pager's RecyclerView and returns the started intent.
        fun clickBanner(position: Int): Intent {
            pager.setCurrentItem(position, false)
            idle()
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            return nextStarted(activity)
        }
        val banner = clickBanner(image)
        assertEquals(OfwDetailActivity::class.java.name, banner.component?.className)
        assertEquals(12, banner.getIntExtra("AD_ID", 0))
        // 2 * first + 1 - image picks the other banner of the pair: with first 6 and image 7 it
        // gives 6, and with image 6 it gives 7.
        val adBanner = clickBanner(2 * first + 1 - image)
        assertEquals(OfwVideoDetailActivity::class.java.name, adBanner.component?.className)
        // The ad banner carries campaign_id 14 and leads to ad 14's video screen, which takes the
        // id as ad_id rather than AD_ID.
        assertEquals(14, adBanner.getIntExtra("ad_id", 0))
    }

    @Test
    fun brandTabShowsTheBrandPage() {
        // Brand mode together with display type 2 on the tab makes the page a
        // BrandListPageFragment.
        VellezoSdk.userSession = UserSession().apply { isBrandEnabled = true }
        host.tab(JSONObject().put("id", 1).put("slug", "brand").put("name", "브랜드").put("tag_list", JSONArray())
            .put("ad_list_display_type_id", "2")
            .put("view_items", JSONObject().put("title", "벨레조 브랜드").put("description", "참여하고 적립")))
        val (activity, page) = openFirstTab<BrandListPageFragment>()
        // Six rows are expected: the brand banner comes first, and the three ads appear as brand
        // list rows.
        waitFor { page.adapter.currentList.size == 6 }
        val rows = page.adapter.currentList
        assertTrue(rows[0] is BrandItemType.BrandBanner)
        // The test does not fix the ads' order on the brand page, so their ids are sorted before
        // they are compared.
        assertEquals(listOf(11, 12, 14), rows.filterIsInstance<BrandItemType.BrandList>().map { it.ad.id }.sorted())
        idle()
        // Adapter position 1 holds the reward toolbox, which shows the same 450 total as the feed
        // header.
        val toolbox = page.adListView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("포인트 450P", toolbox.findViewById<TextView>(R.id.toolBoxRewardTv).text.toString())
        val first = (rows[2] as BrandItemType.BrandList).ad
        page.adListView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A web view_url starts with the address as data and an offerwall link starts with AD_ID,
        // so both are turned back into a link and compared with the first ad's viewUrl.
        assertEquals(first.viewUrl, shadowOf(activity).nextStartedActivity.let { it.dataString ?: "vellezo://offerwall/ads/" + it.getIntExtra("AD_ID", 0) })
    }
}
