/*
 * Sets the scroll time per pixel to 10 divided by the screen density in dpi, which is 10 ms per
 * inch. At 440 dpi that is about 0.023 ms per pixel.
 */
package app.brand

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 10f / displayMetrics.densityDpi
    }
}
