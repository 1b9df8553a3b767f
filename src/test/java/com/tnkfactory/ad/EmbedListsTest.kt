/*
 * Builds the popular and news embed lists from one TnkContext, shows them in a vertical layout,
 * and checks which ads each list keeps and that the popular list grows after the host gains three
 * ads and the repository reloads.
 */
package com.tnkfactory.ad

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.basic.TnkEmbedAdList
import com.tnkfactory.ad.basic.TnkEmbedNewList
import com.tnkfactory.ad.rwd.TnkCore
import kotlinx.coroutines.runBlocking
import server.TnkHost.map
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmbedListsTest : TnkServerTest() {

    @Test
    fun popularAndNewsListsShowAndRefresh() {
        // Loaded before the popular list is created, so its ads are already in the repository.
        runBlocking { TnkCore.offRepository.loadAdList() }
        val context = TnkContext(activity)
        val popular = TnkEmbedAdList(context)
        // News with no points stays out of the news list
        host.ad(map("app_id", 303, "app_nm", "Old News", "pnt_amt", 0, "ad_type", 5))
        val news = TnkEmbedNewList(context)
        show(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(popular)
            addView(news)
        })
        // Ad One, Ad Two, Check In: no points, too new an Android and shopping ads stay out
        assertEquals(listOf(101L, 102L, 103L), popular.popular.map { it.appId })
        assertEquals(3, popular.adapter.itemCount)
        // The news list fills in the background, so its count is awaited.
        await { news.adapter.itemCount == 2 }
        assertEquals(2, news.recyclerview.adapter!!.itemCount)

        // Three more ads with points are added, then the list is reloaded into the repository that
        // the popular list already uses.
        host.ad(map("app_id", 106, "app_nm", "Six", "pnt_amt", 60))
            .ad(map("app_id", 107, "app_nm", "Seven", "pnt_amt", 70))
            .ad(map("app_id", 108, "app_nm", "Eight", "pnt_amt", 80))
        runBlocking { TnkCore.offRepository.loadAdList() }
        // The popular list must pick up the change on its own, growing from 3 to 5 rows; its grid
        // then has 5 spans.
        await { popular.adapter.itemCount == 5 }
        assertEquals(5, (popular.recyclerview.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
    }
}
