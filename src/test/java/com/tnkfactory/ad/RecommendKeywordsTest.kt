/*
 * Checks the recommended-keyword grid of TnkCpsSearchWithFilterDialog in two cases. With keywords
 * registered on the host, it shows those keywords in five columns. With none, it shows four sample
 * entries in two columns. The first test also runs a search with one grid keyword and expects a
 * single product ad back.
 */
package com.tnkfactory.ad

import androidx.recyclerview.widget.GridLayoutManager
import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog
import com.tnkfactory.ad.style.ITnkOffAdItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendKeywordsTest : TnkServerTest() {

    @Test
    fun serverKeywordsFillTheGridAndSearch() {
        host.favoriteKeyword(1, "shoe").favoriteKeyword(2, "hat")
        val dialog = TnkCpsSearchWithFilterDialog(activity)
        dialog.show()
        await { dialog.comTnkOffRvSearchRecommendKeyword!!.adapter != null }
        val grid = dialog.comTnkOffRvSearchRecommendKeyword!!
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)

        ((grid.adapter as com.xwray.groupie.GroupieAdapter).getItem(1) as TnkCpsSearchWithFilterDialog.FavoriteKeywordHolder).vo.keyword
            .let { dialog.searchItem(it) }
        // The search used the keyword at grid position 1, the second one registered ("hat"). Of
        // the ads set up in TnkServerTest, only Green Hat is expected to come back.
        await { dialog.resultAdapter.itemCount == 1 }
        assertEquals("Green Hat", (dialog.resultAdapter.getItem(0) as ITnkOffAdItem).adItem.title)
    }

    @Test
    fun withoutServerKeywordsFourSamplesShow() {
        val dialog = TnkCpsSearchWithFilterDialog(activity)
        dialog.show()
        await { dialog.comTnkOffRvSearchRecommendKeyword!!.adapter != null }
        val grid = dialog.comTnkOffRvSearchRecommendKeyword!!
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
    }
}
