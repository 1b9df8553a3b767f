/*
 * Supplies the offerwall's tab pages. Each page fragment is built once and cached, together with
 * its AdListPresenter, in the OfferwallPresenter's per-position maps. The page count comes from
 * this adapter's own tabList, while the tab for each page is read from the presenter's tabList.
 */
package offerwall2

import adlist.AdListPresenter
import app.offerwall.ui3.AdListViewBase
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.brand.BrandListPageFragment
import co.vellezo.offerwall.data.AdListDisplayType
import co.vellezo.offerwall.data.Tab
import offerwall.OfferwallSdk

class TabPagerAdapter(
    val offerwallFragment: OfferwallFragment,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    var tabList: List<Tab>? = null

    override fun getCount() = tabList?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val ofwPresenter = offerwallFragment.getPresenter() as OfferwallPresenter

        val fragments = ofwPresenter.listeners
        // A page already built for this position is returned as it is, so its presenter is not
        // created again.
        val existingFragment = fragments[position]
        if (existingFragment != null) {
            return existingFragment
        }

        val tab = ofwPresenter.tabList?.get(position)

        // Brand tabs get BrandListPageFragment only when the user session enables brands. Every
        // other tab uses the SDK's configured class, which needs a no-argument constructor.
        val fragment = (if (OfferwallSdk.userSession.isBrandEnabled && tab?.adListDisplayTypeId == AdListDisplayType.BRAND) {
            BrandListPageFragment::class.java
        } else {
            OfferwallSdk.rewardClass
        }).getDeclaredConstructor().newInstance() as AdListViewBase

        val adListPresenter = AdListPresenter(OfferwallSdk.adRepository, fragment)
        adListPresenter.tabSlug = tab?.slug!!

        // A pending tag slug goes only to the page whose slug matches the presenter's tabSlug. It
        // is then cleared, so pages built later do not pick it up.
        val tagSlug = ofwPresenter.selectedSlug
        if (tagSlug != null && adListPresenter.tabSlug == ofwPresenter.tabSlug) {
            adListPresenter.tagSlug = tagSlug
            ofwPresenter.selectedSlug = null
        }

        adListPresenter.pagerContract = ofwPresenter.fragment
        ofwPresenter.callbacks[position] = adListPresenter

        fragments[position] = fragment
        return fragment
    }
}
