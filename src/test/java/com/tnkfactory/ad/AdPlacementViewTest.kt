/*
 * Exercises AdPlacementView with the placement data served to TnkServerTest: load a placement,
 * read its pubInfo and JSON ad list, show it, click the first ad and the more link, and fail on an
 * unknown placement id. The listener writes each callback as a string into events, so the asserts
 * check both which callbacks arrived and their order.
 */
package com.tnkfactory.ad

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.basic.AdPlacementView
import com.tnkfactory.ad.basic.PlacementFeedViewLayout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdPlacementViewTest : TnkServerTest() {

    /**
     * One list per test instance; the exact-list assert in unknownPlacementFailsToLoad relies on
     * it starting empty.
     */
    val events = ArrayList<String>()

    val listener = object : PlacementEventListener {
        override fun didAdItemClicked(appId: String, appName: String) { events.add("clicked $appId $appName") }
        override fun didAdDataLoaded(placementId: String, custData: String) { events.add("loaded $placementId $custData") }
        // The host's listener may touch views, so it is called on the main thread.
        override fun didFailedToLoad(placementId: String) {
            // " off main" is added when the call arrives off the main thread, so the exact match
            // on "failed plc_none" also checks the thread.
            events.add("failed $placementId" + if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) "" else " off main")
        }
        override fun didMoreLinkClicked() { events.add("more") }
    }

    @Test
    fun loadsShowsAndClicksAPlacement() {
        val view = AdPlacementView(activity)
        view.placementEventListener = listener
        view.loadAdList("plc_main")
        // Loading completes in the background; the first event is awaited before anything is read.
        await { events.isNotEmpty() }
        assertEquals("loaded plc_main cust-1", events[0])
        assertEquals("추천 광고", view.pubInfo!!.title)

        val ads = JSONArray(view.getAdListJson())
        assertEquals(3, ads.length())
        assertEquals("설치형", ads.getJSONObject(0).getString("cmpn_type_name"))

        // The view is shown before showAdList, which returns how many ads it shows; layout() then
        // gives the list children to click.
        show(view)
        assertEquals(3, view.showAdList())
        layout()
        assertTrue(view.placementViewLayout is PlacementFeedViewLayout)
        assertEquals("추천 광고", view.findViewById<TextView>(R.id.tnk_placement_view_tv_title).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.com_tnk_off_vp_popular_list)
        // Clicking the first row must report ad 101 "Ad One" and open its link in an activity.
        list.getChildAt(0).performClick()
        await { events.size >= 2 }
        assertEquals("clicked 101 Ad One", events[1])
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("https://ad.example/101", opened.dataString)

        // The more link is reported at once, with no await.
        view.findViewById<TextView>(R.id.com_tnk_offerwall_more).performClick()
        assertEquals("more", events.last())
    }

    @Test
    fun unknownPlacementFailsToLoad() {
        val view = AdPlacementView(activity)
        view.placementEventListener = listener
        view.loadAdList("plc_none")
        await { events.isNotEmpty() }
        assertEquals(listOf("failed plc_none"), events)
        // With nothing loaded, showAdList shows no ads and returns 0.
        assertEquals(0, view.showAdList())
    }
}
