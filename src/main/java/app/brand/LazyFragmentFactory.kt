/*
 * Builds the fragment's lazily created objects, or runs a scroll to the top, according to the kind
 * number. Kind 0 gives the banner adapter. Kind 2 gives the brand adapter, wired with the ad
 * click, sort change and scroll-to-top callbacks. Kind 1 performs the scroll to the top itself,
 * and 3 or any other value gives a divider decoration.
 */
package app.brand

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.listeners.BannerListener
import app.offerwall.ui3.BannerAdapter
import co.vellezo.offerwall.R
import kotlin.jvm.internal.Lambda

class LazyFragmentFactory(val f: BrandListPageFragment, val kind: Int): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> BannerAdapter(BannerListener(f, 3))
            1 -> {
                // The flag must be set before scrolling so that AdListScrollListener expands the
                // app bar at the next idle state. This kind returns Unit.
                f.pendingAppBarExpand = true
                f.adListView.smoothScrollToPosition(0)
            }
            // The adapter receives f.scope as it is on first access, and that value is null before
            // onAttach.
            2 -> BrandAdapter(
                f.scope,
                BannerOrAdClickAction(f, 1),
                SortTypeChangeListener(f),
                LazyFragmentFactory(f, 1)
            )
            else -> {
                // Orientation 1 is vertical, matching the list. The divider drawable replaces the
                // default only if it resolves.
                val decoration = DividerItemDecoration(f.requireContext(), 1)
                ContextCompat.getDrawable(f.requireContext(), R.drawable.divider)?.let { drawable ->
                    decoration.setDrawable(drawable)
                }
                decoration
            }
        }
    }
}
