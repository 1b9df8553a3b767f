/*
 * Runs each time the ad list stops scrolling: it posts a fragment task to the list and then
 * finishes any app bar expansion that a scroll-to-top request left waiting.
 */
package app.brand

import androidx.recyclerview.widget.RecyclerView
import app.runnables.FragmentRunnable

class AdListScrollListener(val f: BrandListPageFragment): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(FragmentRunnable(f, 14))

            f.run {
                // LazyFragmentFactory kind 1 sets this flag before it scrolls to position 0, so
                // the bar expands only once that scroll has ended. Clearing the flag means one
                // request expands the bar only once.
                if (pendingAppBarExpand) {
                    pendingAppBarExpand = false
                    appBarLayout.setExpanded(true, true)
                }
            }
        }
    }
}
