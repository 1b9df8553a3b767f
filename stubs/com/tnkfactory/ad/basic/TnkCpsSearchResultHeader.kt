// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The row above CPS search results: the keyword and how many ads matched, and the
// sort option the user picks.
package com.tnkfactory.ad.basic

import android.widget.TextView
import com.tnkfactory.ad.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkCpsSearchResultHeader(val onFilter: (FilterOption) -> Unit) : Item<GroupieViewHolder>() {

    enum class FilterOption { RECOMMEND, NEW, PRICE_LOW, PRICE_HIGH }

    var keyword: String = ""
    var count: Int = 0

    fun setKeyword(keyword: String, count: Int) {
        this.keyword = keyword
        this.count = count
    }

    override fun getLayout(): Int = R.layout.com_tnk_offerwall_cps_search_result_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_search_result_title).text = "'$keyword' 검색결과 ${count}개"
        viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_search_result_sort).setOnClickListener {
            onFilter(FilterOption.RECOMMEND)
        }
    }
}
