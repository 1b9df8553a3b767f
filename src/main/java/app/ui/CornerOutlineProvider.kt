package app.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CornerOutlineProvider(private val radius: Float, private val type: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        if(type == 0) {
            // extend below the view so only the top corners are rounded
            outline.setRoundRect(0, 0, view.width, (view.height + radius).toInt(), radius)
        } else {
            // Any type other than 0 rounds all four corners within the view's own bounds.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}
