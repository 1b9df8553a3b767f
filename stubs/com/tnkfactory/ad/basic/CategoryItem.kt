// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. A category chip of the offerwall header; a tap chooses the category.
package com.tnkfactory.ad.basic

import android.widget.TextView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkRwdCategory
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CategoryItem(val item: TnkRwdCategory, val selected: Boolean, val onClick: (Int) -> Unit) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.com_tnk_offerwall_item_chip

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val chip = viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_chip_name)
        chip.text = item.catName
        chip.isSelected = selected
        viewHolder.itemView.setOnClickListener { onClick(item.catId) }
    }
}
