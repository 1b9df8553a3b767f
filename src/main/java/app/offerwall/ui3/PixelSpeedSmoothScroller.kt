/*
 * Smooth scroller whose per-pixel time scales with screen density.
 */
package app.offerwall.ui3

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class PixelSpeedSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this gives about 0.021 ms per pixel, so 1000 pixels take about 21 ms.
        return 10f / displayMetrics.densityDpi
    }
}
