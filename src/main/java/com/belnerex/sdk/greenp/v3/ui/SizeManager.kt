package com.belnerex.sdk.greenp.v3.ui

import android.content.res.Resources

/**
 * dp to pixels at the device's density.
 */
object SizeManager {
    fun dpToPx(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}
