// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The base of a placement's layout: its info, listener, grid sizes and adapter.
package com.tnkfactory.ad.basic

import android.app.Activity
import android.view.ViewGroup
import com.tnkfactory.ad.PlacementEventListener
import com.tnkfactory.ad.off.data.PlacementPubInfo
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.xwray.groupie.GroupieAdapter

abstract class PlacementViewLayout(activity: Activity) {

    var pubInfo: PlacementPubInfo? = null
    var placementEventListener: PlacementEventListener? = null
    var spanCount: Int = 1
    var pageRowCount: Int = 0
    val adapter = GroupieAdapter()

    abstract fun initView(viewRoot: ViewGroup): ViewGroup?

    abstract fun update(adListViewItem: List<ITnkOffAdItem>)
}
