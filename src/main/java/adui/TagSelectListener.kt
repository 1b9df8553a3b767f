/*
 * Filters the ad list by tag: selecting a tag stores its slug on the presenter and then asks it to
 * refresh, while unselecting or reselecting a tag does nothing.
 */
package adui

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import app.offerwall.ui3.AdListPresenter

class TagSelectListener(
    val owner: DefaultAdListFragment,
) : ANTagListView.OnANTagSelectedListener {
    override fun onTagSelected(tab: ANTagItem) {
        val presenter = owner.getPresenter() as AdListPresenter
        presenter.tagSlug = tab.slug
        (owner.getPresenter() as AdListPresenter).refreshAds()
    }

    override fun onTagUnselected(tab: ANTagItem) {
    }

    override fun onTagReselected(tab: ANTagItem) {
    }
}
