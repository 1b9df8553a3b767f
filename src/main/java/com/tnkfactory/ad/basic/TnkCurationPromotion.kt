/*
 * Promotion card for a curation grid. It reuses the binding of TnkAdListBasicItem and spans 6
 * columns. After binding, it hides the card's first child when the ad has no appId, and otherwise
 * pads the wider side according to direction.
 */
package com.tnkfactory.ad.basic

import android.view.View
import android.view.ViewGroup

import com.tnkfactory.ad.R
import com.tnkfactory.ad.off.TnkDirection
import com.tnkfactory.ad.style.DpUtil

import com.xwray.groupie.GroupieViewHolder as ItemViewHolder

class TnkCurationPromotion : TnkAdListBasicItem() {

    override fun getLayout(): Int {
        return R.layout.com_tnk_offerwall_adlist_promotion
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 6
    }

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        super.bind(viewHolder, position)

        (viewHolder.itemView as ViewGroup).let {
            // appId 존재하지 않는 경우 공간은 유지한 채 숨김
            if(adItem.appId == 0L) {
                it.getChildAt(0).visibility = View.INVISIBLE
                // Returning here skips the padding step, so the row keeps whatever padding it last
                // had.
                return
            }
            it.getChildAt(0).visibility = View.VISIBLE

            // LEFT 방향 : 좌(Left) 여백 확보
            if ((direction and TnkDirection.LEFT) == TnkDirection.LEFT) {
                // Example: a direction with the LEFT bit set gets 20dp on the left and 5dp on the
                // right. Any other direction gets 5dp left and 20dp right. Top and bottom padding
                // are kept.
                it.setPadding(DpUtil.dpToPx(20f), it.paddingTop, DpUtil.dpToPx(5f), it.paddingBottom)
                return
            }

            // 그 외 : 우(Right) 여백 확보
            it.setPadding(DpUtil.dpToPx(5f), it.paddingTop, DpUtil.dpToPx(20f), it.paddingBottom)
        }
    }
}
