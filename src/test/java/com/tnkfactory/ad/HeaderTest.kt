/*
 * Builds a TnkBasicHeaderNoTitle for a TnkAdListModel holding a title, earned points, a point unit
 * and a filter with two categories, binds it into a parent and shows it. The filter's LiveData is
 * observed with the header as lifecycle owner and feeds back into onChangeFilter, which is how a
 * chip click changes the filter rows. The test then checks the title and points, category and
 * filter chips, the my and close buttons, and the join message built from the model's LiveData.
 */
package com.tnkfactory.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.basic.TnkBasicHeaderNoTitle
import com.tnkfactory.ad.off.data.AdMultiJoinVo
import com.tnkfactory.ad.off.data.PlacementPubInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderTest : TnkServerTest() {

    @Test
    fun headerShowsPointsChipsButtonsAndJoinMessage() {
        // Category 1 has two filter items and category 2 has one, so selecting category 2 must
        // shrink the filter row from 2 items to 1.
        val filter = TnkRwdFilter(listOf(
            TnkRwdCategory(1, "전체", listOf(TnkRwdFilterItem(10, "최신순"), TnkRwdFilterItem(11, "포인트순"))),
            TnkRwdCategory(2, "쇼핑", listOf(TnkRwdFilterItem(20, "할인순")))))
        val model = TnkAdListModel(TnkContext(activity), filter).apply {
            headerTitle = "충전소"
            earnPoint = 1500
            pubInfo = PlacementPubInfo().apply { pnt_unit = "P" }
        }
        val header = TnkBasicHeaderNoTitle()
        // The model is handed to the header before the view holder is created and bound.
        header.onCreateViewHolder(model)
        // The header is the lifecycle owner here, so the observer only delivers while the header's
        // lifecycle is active.
        filter.filterUiModel.observe(header) { header.onChangeFilter(filter) }
        val parent = FrameLayout(activity)
        val holder = header.createViewHolder(LayoutInflater.from(activity).inflate(header.layout, parent, false))
        header.bind(holder, 0)
        parent.addView(holder.itemView)
        // Shown so the RecyclerViews lay out their chip rows before they are clicked.
        show(parent)
        val root = holder.itemView

        assertEquals("충전소", root.findViewById<TextView>(R.id.com_tnk_off_header_tv_title).text.toString())
        assertEquals("1500", root.findViewById<TextView>(R.id.com_tnk_off_header_earn_point).text.toString())
        assertEquals("P", root.findViewById<TextView>(R.id.com_tnk_off_header_earn_point_unit).text.toString())

        val categories = root.findViewById<RecyclerView>(R.id.com_tnk_off_rv_category)
        val filters = root.findViewById<RecyclerView>(R.id.com_tnk_off_header_rv_type)
        assertEquals(2, categories.adapter!!.itemCount)
        assertEquals(2, filters.adapter!!.itemCount)
        categories.getChildAt(1).performClick()
        // Laid out again so the rows reflect the new category.
        layout()
        assertEquals(2, filter.filterUiModel.value!!.selectedCategoryId)
        assertEquals(1, filters.adapter!!.itemCount)
        assertTrue(categories.getChildAt(1).findViewById<View>(R.id.com_tnk_off_chip_name).isSelected)

        root.findViewById<View>(R.id.com_tnk_off_header_iv_my).performClick()
        // The my button sets myMenuTab to 0.
        assertEquals(0, model.myMenuTab.value)
        root.findViewById<View>(R.id.com_tnk_off_header_tv_close).performClick()
        // The close button finishes the hosting activity.
        assertTrue(activity.isFinishing)

        // Two join items worth 100 and 250 give a count of 2 and a total of 350, shown with the
        // unit P.
        model.multiJoinItems.value = arrayListOf(AdMultiJoinVo(1, 100, "P"), AdMultiJoinVo(2, 250, "P"))
        model.showJoinListItem.value = true
        assertEquals("2", root.findViewById<TextView>(R.id.com_tnk_off_header_tv_cnt).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.com_tnk_off_header_tv_join_message).visibility)
        assertEquals("350", root.findViewById<TextView>(R.id.com_tnk_off_header_tv_join_point).text.toString())
        assertEquals("P", root.findViewById<TextView>(R.id.com_tnk_off_header_tv_join_unit).text.toString())
    }
}
