package viewutil

import androidx.viewpager2.widget.ViewPager2

/** Moves the pager to a page with its scroll animation. */
fun ViewPager2.scrollToPage(page: Int) {
    setCurrentItem(page, true)
}
