package app.util

import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /** Moves the pager to [item] with the scroll animation. */
    fun smoothScrollTo(pager: ViewPager2, item: Int) {
        pager.setCurrentItem(item, true)
    }
}
