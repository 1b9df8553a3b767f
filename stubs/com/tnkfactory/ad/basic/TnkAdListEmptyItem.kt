// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. An empty row of the given height in pixels.
package com.tnkfactory.ad.basic

import android.view.ViewGroup
import com.tnkfactory.ad.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkAdListEmptyItem(val height: Int) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.com_tnk_offerwall_empty_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.layoutParams = (viewHolder.itemView.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).apply { this.height = this@TnkAdListEmptyItem.height }
    }
}
