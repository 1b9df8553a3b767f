package offerwall2

import androidx.viewpager.widget.ViewPager

/** A page swiped to selects its tab in the tab bar. */
class PageChangeListener(val offerwallFragment: OfferwallFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        offerwallFragment.tabBar.getTabAt(position)?.let { offerwallFragment.tabBar.selectTab(it) }
    }
}
