/*
 * Applies a sort spinner choice: the selected position becomes the presenter's sort type through
 * Ad.SortType.fromValue, and then the presenter reloads its ads.
 */
package adui

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad
import app.offerwall.ui3.AdListPresenter

class SortSpinnerListener(
    val owner: DefaultAdListFragment,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val presenter = owner.getPresenter() as AdListPresenter
        // The sort type is set before refreshAds is called.
        presenter.sortType = Ad.SortType.fromValue(position)
        (owner.getPresenter() as AdListPresenter).refreshAds()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
