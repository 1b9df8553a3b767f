/*
 * Expands the fragment's app bar when list scrolling settles. Each time scrolling becomes idle it
 * posts an ActionRunnable for the fragment. If the fragment's initialized flag is set, it also
 * expands the app bar with animation and clears the flag, so that expansion happens once per
 * setting.
 */
package app.offerwall.ui3

import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionRunnable

class AppBarScrollListener(val fragment: AdListFragment) : RecyclerView.OnScrollListener() {
    
    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        super.onScrollStateChanged(recyclerView, state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(ActionRunnable(fragment, 12))
            if (fragment.initialized) {
                fragment.initialized = false
                fragment.appBarLayout?.setExpanded(true, true)
            }
        }
    }
}
