/*
 * Checks that an AdPlacementView shows a placement's ads through the layout class registered for
 * that placement, either a paged ViewPager2 or a horizontal grid. Both tests go through loaded. It
 * registers the placement on the host and in the static layout config, waits for the load callback
 * and attaches the view. The tests then call showAdList and layout before reading child views. The
 * layout entry added here is removed again by TnkServerTest.stopServer, which keeps only the
 * default key.
 */
package com.tnkfactory.ad

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tnkfactory.ad.basic.AdPlacementView
import com.tnkfactory.ad.basic.PlacementScrollViewLayout
import com.tnkfactory.ad.basic.PlacementViewPagerLayout
import com.tnkfactory.ad.basic.TnkAdListItemNormal
import server.TnkHost.map
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlacementLayoutsTest : TnkServerTest() {

    /**
     * Ads 101 to 105 include one with pnt_amt 0 and one with min_sdk 99, yet the tests expect
     * showAdList to report all five. Only didAdDataLoaded sets done, and didFailedToLoad does
     * nothing, so a failed load ends in await's timeout.
     */
    private fun loaded(placementId: String, layout: kotlin.reflect.KClass<out com.tnkfactory.ad.basic.PlacementViewLayout>): AdPlacementView {
        host.placement(placementId, map("title", "T $placementId", "more_lbl", "more"), 101, 102, 103, 104, 105)
        TnkAdConfig.getLayoutConfig().placementAdConfig.placementLayout[placementId] =
            TnkPlacementLayout(TnkAdListItemNormal::class, layout)
        val view = AdPlacementView(activity)
        var done = false
        view.placementEventListener = object : PlacementEventListener {
            override fun didAdItemClicked(appId: String, appName: String) {}
            override fun didAdDataLoaded(placementId: String, custData: String) { done = true }
            override fun didFailedToLoad(placementId: String) {}
            override fun didMoreLinkClicked() {}
        }
        // spanCount is set before loadAdList. The pager test expects it to give three pages for
        // five ads, and the scroll test reads it back as the grid's span count.
        view.spanCount = 2
        view.loadAdList(placementId)
        await { done }
        show(view)
        return view
    }

    @Test
    fun pagerShowsPagesWithPreviousAndNext() {
        val view = loaded("plc_pager", PlacementViewPagerLayout::class)
        assertEquals(5, view.showAdList())
        layout()
        val pager = view.placementViewLayout as PlacementViewPagerLayout
        val viewPager = view.findViewById<ViewPager2>(R.id.com_tnk_off_vp_popular_list)
        assertEquals(3, viewPager.adapter!!.itemCount)
        val idx = view.findViewById<TextView>(R.id.tnk_tv_page_position_idx)
        // The position label is 1-based while ViewPager2.currentItem is 0-based, so page 0 shows
        // "1".
        assertEquals("1", idx.text.toString())

        view.findViewById<View>(R.id.com_tnk_off_page_control_right).performClick()
        layout()
        assertEquals(1, viewPager.currentItem)
        assertEquals("2", idx.text.toString())
        assertEquals("3 / ", pager.tvSize.text.toString())
        // Two more taps from page 1 leave currentItem at 2, the last of three pages, so a tap on
        // the last page does not move past it.
        view.findViewById<View>(R.id.com_tnk_off_page_control_right).performClick()
        view.findViewById<View>(R.id.com_tnk_off_page_control_right).performClick()
        assertEquals(2, viewPager.currentItem)
        view.findViewById<View>(R.id.com_tnk_off_page_control_left).performClick()
        layout()
        assertEquals("2", idx.text.toString())
    }

    @Test
    fun scrollShowsAdsInAHorizontalGrid() {
        val view = loaded("plc_scroll", PlacementScrollViewLayout::class)
        assertEquals(5, view.showAdList())
        layout()
        assertEquals("T plc_scroll", view.findViewById<TextView>(R.id.tnk_placement_view_tv_title).text.toString())
        // The scroll layout gives the same id to a RecyclerView whose horizontal GridLayoutManager
        // uses the view's spanCount of 2 as its number of rows.
        val list = view.findViewById<RecyclerView>(R.id.com_tnk_off_vp_popular_list)
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(GridLayoutManager.HORIZONTAL, (list.layoutManager as GridLayoutManager).orientation)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
    }
}
