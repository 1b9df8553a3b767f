/*
 * Opens TnkCpsSearchDialog over the activity once the repository's ad list is loaded, and lays it
 * out at 1080x1920 so its RecyclerViews have child views to click. The tests cover searching from
 * the icon, the not-found case with suggestions, and the recent-keyword list that keeps ten
 * entries. After each test every coroutine running in the dialog's lifecycleScope is joined.
 */
package com.tnkfactory.ad

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.basic.TnkCpsSearchDialog
import com.tnkfactory.ad.basic.TnkCpsSearchNotExist
import com.tnkfactory.ad.basic.TnkCpsSearchResultHeader
import com.tnkfactory.ad.rwd.Settings
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.style.ITnkOffAdItem
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import server.TnkHost
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpsSearchDialogTest : TnkServerTest() {

    lateinit var dialog: TnkCpsSearchDialog

    @Before
    fun openDialog() {
        // Loaded in a blocking call before the dialog is built, so the dialog starts with the
        // repository's ad list filled.
        runBlocking { TnkCore.offRepository.loadAdList() }
        dialog = TnkCpsSearchDialog(activity)
        dialog.show()
        // Without a measure and layout the RecyclerViews create no children, and getChildAt
        // returns null.
        layoutDialog()
    }

    /** The background searches end before the server stops, so none posts into the next test. */
    @After
    fun endSearches() = runBlocking { dialog.lifecycleScope.coroutineContext.job.children.forEach { it.join() } }

    private fun layoutDialog() {
        val decor = dialog.window!!.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    /**
     * Rows that are not ad items, such as the result header, are skipped, and so are ad items
     * without a title.
     */
    private fun titles(): List<String> = (0 until dialog.adapter.itemCount).mapNotNull {
        (dialog.adapter.getItem(it) as? ITnkOffAdItem)?.adItem?.title
    }

    @Test
    fun searchesByKeywordFromTheIcon() {
        dialog.findViewById<EditText>(R.id.com_tnk_off_cps_search_input).setText("mall")
        dialog.findViewById<View>(R.id.com_tnk_off_cps_search_icon).performClick()

        // Five rows holding three ad titles means two rows besides the ads, the header at position
        // 0 being one of them.
        assertTrue(dialog.adapter.getItem(0) is TnkCpsSearchResultHeader)
        assertEquals(listOf("Red Shoes", "Blue Shirt", "Green Hat"), titles())
        assertEquals(5, dialog.adapter.itemCount)
        // The search is reported to analytics with item_name set to the keyword.
        assertEquals("tnk_ev_search_cps" to mapOf("item_id" to "cps_search", "item_name" to "mall"), TnkAdAnalytics.events.last())
        assertEquals(View.VISIBLE, dialog.comTnkOffRvSearchResult.visibility)
        // The server request is made in the background and is awaited before its keyword parameter
        // is checked.
        await { server.last(TnkHost.HOST, "/tnk/cps/search") != null }
        assertEquals("mall", server.last(TnkHost.HOST, "/tnk/cps/search").params["keyword"])
    }

    @Test
    fun notFoundShowsSuggestions() {
        // searchItem is called directly, with no input typed.
        dialog.searchItem("zzz")
        assertTrue(dialog.adapter.getItem(0) is TnkCpsSearchNotExist)
        assertEquals(listOf("Blue Shirt", "Green Hat"), titles())
    }

    @Test
    fun keepsTenKeywordsToReuseAndRemove() {
        // Eleven searches keep only the latest ten, newest first: k11 down to k2, with k1 dropped.
        for (i in 1..11) dialog.searchItem("k$i")
        assertEquals((11 downTo 2).map { "k$it" }, Settings.loadCpsSearchResultKeyword(activity))

        // Input mode shows the keyword list; laying out again is what creates its rows.
        dialog.inputMode(true)
        layoutDialog()
        val keywords = dialog.findViewById<RecyclerView>(R.id.com_tnk_off_rv_search_keyword)
        assertEquals(10, keywords.adapter!!.itemCount)
        // Row 1 is k10; clicking it puts k10 in the input and moves it to the front of the saved
        // list.
        keywords.getChildAt(1).performClick()
        assertEquals("k10", dialog.findViewById<EditText>(R.id.com_tnk_off_cps_search_input).text.toString())
        assertEquals("k10", Settings.loadCpsSearchResultKeyword(activity)[0])

        dialog.inputMode(true)
        layoutDialog()
        // The order is now k10, k11, k9 and so on; removing k10 leaves nine keywords with k11
        // first.
        val first = keywords.getChildAt(0)
        assertEquals("k10", first.findViewById<TextView>(R.id.com_tnk_off_cps_search_keyword).text.toString())
        first.findViewById<View>(R.id.com_tnk_off_cps_search_remove).performClick()
        assertEquals(9, keywords.adapter!!.itemCount)
        assertEquals("k11", Settings.loadCpsSearchResultKeyword(activity)[0])
    }
}
