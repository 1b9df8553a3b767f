/*
 * Moves the pager, without a scroll animation, to the index of the tab picked in the tab bar;
 * reselecting or leaving a tab does nothing.
 */
package offerwall2

import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem

class TabSelectedListener(val offerwallFragment: OfferwallFragment): ANTabBar.OnANTabSelectedListener {

    override fun onTabReselected(tab: ANTabBarItem) {

    }

    override fun onTabSelected(tab: ANTabBarItem) {
        val pos = offerwallFragment.tabBar.getIndexAt(tab)
        offerwallFragment.viewPager.setCurrentItem(pos, false)
    }

    override fun onTabUnselected(tab: ANTabBarItem) {

    }
}
