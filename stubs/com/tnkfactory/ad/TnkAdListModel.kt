// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The offerwall list's state for its header: title, points earned, placement info,
// filters, the multi-join items, and the header's My and Close actions.
package com.tnkfactory.ad

import androidx.lifecycle.MutableLiveData
import com.tnkfactory.ad.off.data.AdMultiJoinVo
import com.tnkfactory.ad.off.data.PlacementPubInfo

class TnkAdListModel(val tnkContext: TnkContext, val rwdFilter: TnkRwdFilter) {

    var headerTitle: String = ""
    var earnPoint: Long = 0
    var pubInfo: PlacementPubInfo = PlacementPubInfo()

    val showJoinListItem = MutableLiveData<Boolean>()
    val multiJoinItems = MutableLiveData<ArrayList<AdMultiJoinVo>>()

    /** the My menu tab last asked for (0 participation history) */
    val myMenuTab = MutableLiveData<Int>()

    fun onClickMy(tab: Int) {
        myMenuTab.value = tab
    }

    fun onClickClose() {
        tnkContext.activity.finish()
    }
}
