// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The screen the SDK's views live in, with the handler of their ad clicks.
package com.tnkfactory.ad

import androidx.fragment.app.FragmentActivity
import com.tnkfactory.ad.off.AdEventHandler

class TnkContext(val activity: FragmentActivity) {

    private val handler by lazy { AdEventHandler(activity) }

    fun getEventHandler(): AdEventHandler = handler
}
