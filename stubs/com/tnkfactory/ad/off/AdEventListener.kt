// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. How an ad click ends: done (and whether the list should reload), or an error.
package com.tnkfactory.ad.off

import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.off.data.AdListVo

interface AdEventListener {
    fun onComplete(adItem: AdListVo, reload: Boolean)
    fun onError(result: TnkError)
}
