/*
 * Stores a newly selected tag's slug on the presenter and reloads the data; reselecting or
 * unselecting a tag leaves the filter unchanged.
 */
package app.offerwall.ui3

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

class TagSelectListener(val fragment: AdListFragment) : ANTagListView.OnANTagSelectedListener {
    override fun onTagSelected(tab: ANTagItem) {
        fragment.presenter.let {
            (it as AdListPresenter).tagSlug = tab.slug
            (fragment.presenter as AdListPresenter).loadData()
        }
    }

    override fun onTagReselected(tab: ANTagItem) {
    }

    override fun onTagUnselected(tab: ANTagItem) {
    }
}
