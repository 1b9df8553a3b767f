/*
 * Builds the list row shown when a CPS search has no match: the searched text in dark grey, then a
 * fixed Korean phrase in lighter grey, parsed from HTML.
 */
package com.tnkfactory.ad.basic

import android.text.Html
import android.view.View
import android.widget.TextView
import com.tnkfactory.ad.R
import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder as k

class TnkCpsSearchNotExist(val title: String) :
    Item<k>() {

    override fun getLayout(): Int {
        return R.layout.com_tnk_offerwall_search_not_exist_header
    }

    override fun bind(viewHolder: k, position: Int) {
        // Returns without binding if the layout lacks this view or it is not a TextView.
        val tvTitle = (viewHolder.itemView.findViewById<View>(R.id.com_tnk_search_not_exist_tv_title) as?
                TextView) ?: return
        tvTitle.text = Html.fromHtml(
            StringBuilder("<font color='#505050'>")
                .append(title)
                .append("</font><font color='#808080'>에 대한 검색결과는 없지만</font>")
                .toString(),
            0
        )
    }
}
