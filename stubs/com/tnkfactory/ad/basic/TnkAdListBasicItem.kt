// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. An ad row: title, description and points (or price for shopping ads); a tap goes
// to the screen's ad event handler, and an error is shown in a dialog.
package com.tnkfactory.ad.basic

import android.widget.TextView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.off.AdEventListener
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.rwd.Resources
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.xwray.groupie.GroupieViewHolder

open class TnkAdListBasicItem : ITnkOffAdItem() {

    override fun getLayout(): Int = R.layout.com_tnk_offerwall_item_basic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val vo = adItem ?: return
        viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_item_title)?.text = vo.title
        viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_item_desc)?.text = vo.actn_desc
        viewHolder.itemView.findViewById<TextView>(R.id.com_tnk_off_item_point)?.text =
            if (vo.adType == AdListVo.AD_TYPE_CPS) Resources.getResources().formatCurrency(vo.prd_price) + "원"
            else Resources.getResources().formatCurrency(vo.pointAmount) + " " + vo.pointUnit
        viewHolder.itemView.setOnClickListener { onClickItem() }
    }

    fun onClickItem() {
        val context = tnkContext ?: return
        context.getEventHandler().onItemSelected(adItem, object : AdEventListener {
            override fun onComplete(adItem: AdListVo, reload: Boolean) {}

            override fun onError(result: TnkError) {
                context.getEventHandler().getNavi().showDialog(context.activity, result.message ?: "") {}
            }
        })
    }
}
