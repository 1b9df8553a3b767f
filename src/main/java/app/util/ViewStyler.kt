package app.util

import android.graphics.Typeface
import android.widget.TextView

/** The look of an ad's highlight badge: bold, small, padded. */
object ViewStyler {
    fun applyBadgeStyle(view: TextView) {
        view.setTypeface(view.typeface, Typeface.BOLD)
        view.textSize = 11f
        val pad = (4 * view.resources.displayMetrics.density).toInt()
        view.setPadding(pad * 2, pad, pad * 2, pad)
    }
}
