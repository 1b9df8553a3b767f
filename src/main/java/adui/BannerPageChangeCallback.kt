package adui

import android.view.View
import android.view.ViewTreeObserver

/** Redraws the tag list when it scrolls, so its selected tag's look follows it. */
class BannerPageChangeCallback(val host: OfferListFragment, val view: View) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        view.invalidate()
    }
}
