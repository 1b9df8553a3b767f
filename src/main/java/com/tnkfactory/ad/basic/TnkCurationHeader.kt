/*
 * Groupie row that shows a curation's title in the primary curation header layout.
 */
package com.tnkfactory.ad.basic

import android.view.View
import android.widget.TextView

import com.tnkfactory.ad.R

import com.xwray.groupie.GroupieViewHolder as ItemViewHolder
import com.xwray.groupie.Item

class TnkCurationHeader(val title: String) : Item<ItemViewHolder>() {

    override fun getLayout(): Int = R.layout.com_tnk_offerwall_curation_header_primary

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        // The lookup and the cast both tolerate null, so a layout without a TextView tv_title is
        // left as it is instead of throwing.
        viewHolder.itemView.findViewById<View>(R.id.tv_title)?.let { view ->
            (view as? TextView)?.let {
                it.text = title
            }
        }
    }
}
