// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. dp to pixels on this device's screen.
package com.tnkfactory.ad.style

import android.content.res.Resources

object DpUtil {
    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
