// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The line under a curation.
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkAdCurationSecondaryDividerItem : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.com_tnk_offerwall_curation_divider

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}
