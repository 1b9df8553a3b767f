/*
 * Shows ad items page by page in a ViewPager2, where each page is a vertical grid holding one
 * slice of the full list. update keeps the whole list in adListViewItem and gives the pager one
 * TnkPageHolderItem per page. Each page cuts its own slice from that shared list when it is bound.
 * initView must run before update or any button tap, because it sets the lateinit views and the
 * page indicator. The indicator is then kept current by the page-change callback.
 */
package com.tnkfactory.ad.basic

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.tnkfactory.ad.R
import com.tnkfactory.ad.off.TnkDirection
import com.tnkfactory.ad.style.ITnkOffAdItem

import com.xwray.groupie.GroupieAdapter as ItemAdapter
import com.xwray.groupie.GroupieViewHolder as ViewHolder
import com.xwray.groupie.Item

class PlacementViewPagerLayout @Keep constructor(val activity: Activity)
    : PlacementViewLayout(activity) {

    lateinit var viewPager2: ViewPager2
    lateinit var tvIdx: TextView
    lateinit var tvSize: TextView
    /**
     * Every page reads this list when it binds, and update replaces it.
     */
    var adListViewItem = listOf<ITnkOffAdItem>()

    lateinit var left: View
    lateinit var right: View

    companion object {
        @JvmStatic
        fun onMoreClicked(self: PlacementViewPagerLayout, view: View) {
            self.placementEventListener?.didMoreLinkClicked()
        }

        @JvmStatic
        fun onPrevClicked(self: PlacementViewPagerLayout, view: View) {
            self.viewPager2.setCurrentItem(self.viewPager2.currentItem - 1, true)
        }

        @JvmStatic
        fun onNextClicked(self: PlacementViewPagerLayout, view: View) {
            self.viewPager2.setCurrentItem(self.viewPager2.currentItem + 1, true)
        }
    }

    override fun initView(viewRoot: ViewGroup): ViewGroup? {

        val view = LayoutInflater.from(activity).inflate(R.layout.com_tnk_ad_placement_feed_layout, viewRoot, true) as ViewGroup

        val titleView: TextView = view.findViewById(R.id.tnk_placement_view_tv_title)
        val moreBtn: TextView = view.findViewById(R.id.com_tnk_offerwall_more)

        titleView.text = pubInfo?.title
        viewPager2 = view.findViewById(R.id.com_tnk_off_vp_popular_list)
        // pageController reads this adapter's item count, so the adapter has to be attached first.
        viewPager2.adapter = adapter

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageIdx(position)
            }
        })

        moreBtn.let { btn ->
            btn.text = pubInfo?.more_lbl
            btn.setOnClickListener {
                onMoreClicked(this, it)
            }
        }

        val v: LinearLayout = view.findViewById(R.id.com_tnk_off_ll_page_control)
        // The controls are inflated into the page-control container, which wires the prev and next
        // buttons and sets the indicator.
        pageController(v)
        return view
    }

    fun pageController(descView: ViewGroup) {
        val view = LayoutInflater.from(activity).inflate(R.layout.com_tnk_offerwall_curation_control_cps_primary, descView, true)
        tvIdx = view.findViewById<View>(R.id.tnk_tv_page_position_idx) as TextView
        tvSize = view.findViewById<View>(R.id.tnk_tv_page_position_size) as TextView
        left = view.findViewById<View>(R.id.com_tnk_off_page_control_left) as View
        right = view.findViewById<View>(R.id.com_tnk_off_page_control_right) as View
        left.setOnClickListener {
            onPrevClicked(this, it)
        }
        right.setOnClickListener {
            onNextClicked(this, it)
        }

        // 첫 페이지 위치를 직접 표시한다
        tvIdx.text = "1"
        // This count is the number of pages the adapter holds now, which is 0 if update has not
        // run yet.
        tvSize.text = "${viewPager2.adapter!!.itemCount} / "
    }

    override fun update(adListViewItem: List<ITnkOffAdItem>) {
        this.adListViewItem = adListViewItem
        // Items per page: pageRowCount when it is nonzero, otherwise spanCount.
        val span = if (pageRowCount == 0) spanCount else pageRowCount
        // Ceiling division. For example, 7 items with span 3 gives 2 + 1 = 3 pages, 6 items gives
        // 2 pages, and 0 items gives 0 pages.
        val pageSize = (adListViewItem.size / span) + if (adListViewItem.size % span == 0) 0 else 1
        // Pages carry only their index, and their items are looked up at bind time.
        adapter.update((0 until pageSize).map { TnkPageHolderItem(it) })
    }

    fun updatePageIdx(position: Int) {
        // position is zero-based, so the first page shows 1.
        tvIdx.text = "${position + 1}"
        tvSize.text = "${viewPager2.adapter!!.itemCount} / "
    }


    /**
     * It is an inner class so bind can read the outer adListViewItem, spanCount, pageRowCount and
     * activity.
     */
    inner class TnkPageHolderItem(val pageNum: Int) : Item<ViewHolder>() {

        /**
         * Each page owns a separate nested adapter for its slice.
         */
        val adapter = ItemAdapter()

        override fun bind(viewHolder: ViewHolder, position: Int) {
            viewHolder.itemView.findViewById<RecyclerView>(R.id.com_tnk_ad_placement_view_page_item_list)!!
                    .run {
                        this.adapter = this@TnkPageHolderItem.adapter
                        layoutManager = GridLayoutManager(activity, spanCount, RecyclerView.VERTICAL, false)
                    }
            // This must match the span used in update, or the slices would not line up with the
            // page count.
            val span = if (pageRowCount == 0) spanCount else pageRowCount
            val fromIndex = pageNum * span
            val toIndex = (pageNum + 1) * span
            // This trims the last, partly filled page. For example, with 7 items, span 3 and page
            // 2: from is 6 and to is 9, which is cut to 7, so the page gets one item.
            val lastIndex: Int = if (adListViewItem.size < toIndex) adListViewItem.size else toIndex
            val l = adListViewItem.subList(fromIndex, lastIndex)
            // subList is a view of the shared list, so this sets direction on the same item object
            // that adListViewItem holds.
            l.first().direction = TnkDirection.BOTTOM
            adapter.update(l)
        }

        override fun getLayout(): Int {
            return R.layout.com_tnk_ad_placement_view_page_item
        }
    }
}
