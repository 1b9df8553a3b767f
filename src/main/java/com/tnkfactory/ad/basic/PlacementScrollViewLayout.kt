/*
 * Puts a titled block of ad items into the given root, laid out as a grid that scrolls sideways.
 * The inherited adapter is attached to the RecyclerView in initView, and update later passes new
 * items straight to that adapter. initView must therefore run first, or updates reach an adapter
 * nothing displays. The title and button label come from pubInfo, and a tap on the more button is
 * reported through placementEventListener.
 */
package com.tnkfactory.ad.basic

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tnkfactory.ad.R
import com.tnkfactory.ad.style.ITnkOffAdItem

class PlacementScrollViewLayout @Keep constructor(val activity: Activity)
    : PlacementViewLayout(activity) {

    companion object {

        @JvmStatic
        fun onMoreClicked(self: PlacementScrollViewLayout, view: View) {
            // With no listener set, the safe call makes the tap do nothing.
            self.placementEventListener?.didMoreLinkClicked()
        }
    }

    override fun initView(viewRoot: ViewGroup): ViewGroup? {
        val view = LayoutInflater.from(activity).inflate(R.layout.com_tnk_ad_placement_scroll_layout, viewRoot, true) as ViewGroup
        val titleView: TextView = view.findViewById(R.id.tnk_placement_view_tv_title)
        val moreBtn: TextView = view.findViewById(R.id.com_tnk_offerwall_more)
        val rvTemplate: RecyclerView = view.findViewById(R.id.com_tnk_off_vp_popular_list)

        titleView.text = pubInfo?.title
        rvTemplate.let { rv ->
            rv.layoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.HORIZONTAL, false)
            rv.adapter = adapter
        }
        moreBtn.let { btn ->
            btn.text = pubInfo?.more_lbl
            btn.setOnClickListener {
                onMoreClicked(this, it)
            }
        }
        return view
    }


    override fun update(adListViewItem: List<ITnkOffAdItem>) {
        adapter.update(adListViewItem)
    }
}
