/*
 * LinearLayoutManager that routes each smooth scroll to a position through a
 * PixelSpeedSmoothScroller created from the RecyclerView's context; all layout behavior is
 * inherited, and a type alias exposes it under a second name.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.offerwall.ui3.PixelSpeedSmoothScroller

internal class DefaultOfwListLayoutManager(
    context: Context, orientation: Int, reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(rv: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller = PixelSpeedSmoothScroller(rv?.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}

/** The name the tab page's list gives this layout manager. */
internal typealias `DefaultOfwListFragment$onCreateView$1$1` = DefaultOfwListLayoutManager
