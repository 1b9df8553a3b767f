// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Whether an ad may be shown on this device to this user.
package com.tnkfactory.ad.rwd

import android.content.Context
import android.os.Build
import com.tnkfactory.ad.off.data.AdListVo

object Utils {

    /** The device runs the ad's lowest Android version or newer, and no adult ad goes to a COPPA user. */
    @JvmStatic
    fun checkTargeting(context: Context, vo: AdListVo): Boolean {
        if (vo.minSdk > Build.VERSION.SDK_INT) return false
        if (TnkCore.coppa && vo.adultYn == "Y") return false
        return true
    }
}
