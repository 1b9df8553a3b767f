/*
 * Runs the slide reward end to end. The host answers both the greenp and ad-server hosts, and
 * serves three zones (banner, native, reward) under the wall's zone id and a CPA-only setting with
 * a reward ad and rolling items. After init and the slide reward's preload, the offerwall is
 * opened from the stored builder, the category tab is selected so the slide appears at position 0,
 * and its reward page is tapped. The test then waits for the join of ad 250955 without running the
 * main looper, and expects a dialog with the paid message, a reward request (grp_key) and a
 * reported close of the rewarded ad.
 */
package com.belnerex.sdk.greenp.v3

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.ui.view.activity.GreenpOfferwallActivity
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreenpSlideRewardTest : GreenpServerTest() {

    @Test
    fun slideRewardShowsTheRewardedAdReportsCompletionAndShowsThePaidDialog() {
        // the ad SDK (adsu) that the wall's zone id brings in, with the zones greenp preloads
        server.host("api.adserver.example", host)
        // Each uadZone call adds one unit type to zone uad-app, and the ids are passed as given.
        host.uadZone("uad-app", "JqzaKw4frIS60Pg9kiqegIaKW1gb", "banner", "unit-splash", true)
            .uadZone("uad-app", "YbkV4GcKn2AINUVxiO8vD3phEqwe", "nativead", "unit-native", true)
            .uadZone("uad-app", "4wYLuTNl40eBUc7JReJcCGLOt8u8", "reward", "unit-reward", true)
        // the slide shows on the participation (CPA) tab with all its sub-categories, here the first tab
        val setting = setting().apply {
            put("zone_id", "uad-app")
            // The only category is CPA, with one sub-category whose key is empty.
            put("cate_order", listOf(mapOf("key" to "CPA", "name" to "참여", "alias" to "", "filter_list" to listOf(mapOf("key" to "", "name" to "", "alias" to "", "order" to 1)))))
        }
        // Ad 250955 is the rewarded entry whose join the test waits for. The rolling ad and band
        // fill the slide's other pages.
        host.setting("app-slide", setting).ad(ad("250955", "보상형 광고", "CPA", "3"))
            .rollingAd(ad("301", "이벤트", "CPA", "3") + ("ads_img" to "")).rollingBand(null, "https://img.greenp.example/uad.png")
        assertTrue(init("app-slide").first)
        await { GreenpGroup.getInstanceByCode("app-slide").uAdPreLoad?.slideReward != null }

        GreenpReward.getOfferwallBuilder()!!.showOfferwall(activity)
        // The intent that showOfferwall started is taken from the host activity and used to build
        // the wall.
        val wall = Robolectric.buildActivity(GreenpOfferwallActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = wall.findViewById<RecyclerView>(R.id.recycler_view)
        // The list gets an explicit size and layout so the RecyclerView creates its child view
        // holders.
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        // Layout runs on every poll, so rows appear as soon as the adapter has items.
        await { layout(); (list.adapter?.itemCount ?: 0) > 0 }
        // tapping the selected category tab shows all of its sub-categories, with the slide on top
        wall.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        var slide: RecyclerView.ViewHolder? = null
        // Position 0 is checked for a SlideViewHolder only after the tab selection has been laid
        // out.
        await { layout(); slide = list.findViewHolderForAdapterPosition(0); slide is GreenpAdAdapter.SlideViewHolder }
        val pager = slide!!.itemView.findViewById<ViewPager>(R.id.view_pager)
        // The reward page is the pager child whose button is visible, and first throws if none is.
        val rewardPage = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<View>(R.id.button).visibility == View.VISIBLE }

        rewardPage.performClick()
        // the rewarded ad stays on screen (the main looper waits) while the join answer, its reward key, comes back
        val end = System.currentTimeMillis() + 10_000
        // This loop only sleeps and never idles the main looper. It ends either when the join
        // request reaches the server or after ten seconds.
        while (server.received().none { it.params["ads_idx"] == "250955" } && System.currentTimeMillis() < end) Thread.sleep(10)
        // This adds time for the join's answer to come back before the looper runs.
        Thread.sleep(300)
        val main = wall.supportFragmentManager.fragments.first { it is GreenpMainFragment }
        await { main.childFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = main.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        // No-break spaces are turned into plain spaces before the message is compared.
        assertEquals("보상 지급 완료!", dialog.requireView().findViewById<TextView>(R.id.greenp_dialog_message_text).text.toString().replace('\u00a0', ' '))
        assertTrue(server.received().any { it.params.containsKey("grp_key") })
        // the rewarded ad's show and close are reported to the ad server
        assertTrue(host.uadStatus().any { it["type"] == "reward" && it["status"] == "close" })
    }
}
