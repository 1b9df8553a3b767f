/*
 * Turns a sort spinner pick into the presenter's sort by mapping the position through
 * SortType.fromValue, then reloads the data; clearing the selection does nothing.
 */
package app.offerwall.ui3

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad

class SortSelectListener(val fragment: AdListFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.presenter.let {
            val sort = Ad.SortType.fromValue(position)
            (it as AdListPresenter).sort = sort
            (fragment.presenter as AdListPresenter).loadData()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
