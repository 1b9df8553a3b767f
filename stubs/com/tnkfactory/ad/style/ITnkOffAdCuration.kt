// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The base of a curation: a section of the offerwall list made of its header, ad
// rows and divider.
package com.tnkfactory.ad.style

import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.rwd.data.layout.TnkLayoutType
import com.tnkfactory.ad.rwd.data.view.AdListCuration
import com.xwray.groupie.Group
import com.xwray.groupie.Section

abstract class ITnkOffAdCuration : Section() {

    var curation: AdListCuration? = null

    open fun onCreateCuration(tnkContext: TnkContext, curation: AdListCuration, arrAdItem: List<AdListVo>) {
        this.curation = curation
    }

    /** Drops what is gone; false when nothing is left to show. */
    abstract fun onUpdate(): Boolean

    fun makeViewItem(tnkContext: TnkContext, adItem: AdListVo): ITnkOffAdItem {
        val type = if (adItem.adType == AdListVo.AD_TYPE_CPS) TnkLayoutType.AD_LIST_CPS_NORMAL else TnkLayoutType.AD_LIST_NORMAL
        return ITnkOffAdItem.newInstance(tnkContext, TnkAdConfig.getLayoutInfo(type).viewClass, adItem)
    }

    fun update(items: List<Any>) {
        super.update(items.map { it as Group })
    }
}
