/*
 * LinearLayoutManager whose smoothScrollToPosition builds a SlowSmoothScroller from the
 * RecyclerView's context, aims it at the requested position and starts it; layout is inherited
 * unchanged.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brand.SlowSmoothScroller

internal class BrandListLayoutManager(
    context: Context, orientation: Int, reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(rv: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller = SlowSmoothScroller(rv?.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
