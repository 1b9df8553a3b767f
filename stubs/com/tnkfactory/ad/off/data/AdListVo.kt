// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. One ad as the server sends it, with the state the SDK keeps for it.
package com.tnkfactory.ad.off.data

import android.content.Context
import android.content.pm.PackageManager
import com.tnkfactory.ad.rwd.CampaignType
import com.tnkfactory.ad.rwd.Settings

class AdListVo {
    var appId: Long = 0
    var title: String = ""
    var imgUrl: String = ""
    var iconUrl: String = ""
    var pointAmount: Long = 0
    var org_pnt_amt: Long = 0
    var pointUnit: String = ""
    var prd_price: Long = 0
    var org_price: Long = 0
    var multiYn: String = "N"
    var campaignType: Int = 0
    var like_yn: String = "N"
    var actn_desc: String = ""
    var adType: Int = AD_TYPE_INSTALL
    var corp_desc: String = ""
    var onError: Boolean = false
    var payYn: String = "N"
    var hideInstalled: String = "N"
    var packageName: String = ""
    var linkUrl: String = ""
    var minSdk: Int = 0
    var adultYn: String = "N"
    /** set once the ad's action is done and it leaves the lists */
    var removed: Boolean = false

    companion object {
        const val AD_TYPE_INSTALL = 0
        const val AD_TYPE_ACTION = 1
        const val AD_TYPE_CPS = 4
        const val AD_TYPE_NEWS = 5
        const val AD_TYPE_ATTEND = 6
    }
}

fun getCampaignName(vo: AdListVo): String = CampaignType.getName(vo.campaignType)

/** The sale's discount in percent, 0 without an original price. */
fun getDcRate(vo: AdListVo): Int =
    if (vo.org_price > 0 && vo.prd_price < vo.org_price) ((vo.org_price - vo.prd_price) * 100 / vo.org_price).toInt() else 0

fun AdListVo.isRemoved(): Boolean = removed

@JvmName("isRemovedOf")
fun isRemoved(vo: AdListVo): Boolean = vo.removed

fun AdListVo.isInstalled(context: Context): Boolean {
    if (packageName.isEmpty()) return false
    return try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** The user joined this ad (the server accepted the join) on this device. */
fun AdListVo.hasValidClick(context: Context): Boolean = Settings.hasJoined(context, appId)

fun AdListVo.isInstallComplete(context: Context): Boolean = isInstalled(context) && hasValidClick(context)
