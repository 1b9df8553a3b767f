package app.brand

import androidx.viewpager2.widget.ViewPager2

/** The banner pager's page callback; like the tab page's own, it reacts to no page event. */
class BannerPageChangeCallback(val f: BrandListPageFragment) : ViewPager2.OnPageChangeCallback()
