// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The default placement layout: title, "more" link and a vertical grid of the ads.
package com.tnkfactory.ad.basic

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.style.ITnkOffAdItem

class PlacementFeedViewLayout(val activity: Activity) : PlacementViewLayout(activity) {

    override fun initView(viewRoot: ViewGroup): ViewGroup? {
        val view = LayoutInflater.from(activity).inflate(R.layout.com_tnk_ad_placement_scroll_layout, viewRoot, true) as ViewGroup
        view.findViewById<TextView>(R.id.tnk_placement_view_tv_title).text = pubInfo?.title
        view.findViewById<TextView>(R.id.com_tnk_offerwall_more).apply {
            text = pubInfo?.more_lbl
            setOnClickListener { placementEventListener?.didMoreLinkClicked() }
        }
        view.findViewById<RecyclerView>(R.id.com_tnk_off_vp_popular_list).apply {
            layoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false)
            adapter = this@PlacementFeedViewLayout.adapter
        }
        return view
    }

    override fun update(adListViewItem: List<ITnkOffAdItem>) {
        adapter.update(adListViewItem)
    }
}
