/*
 * Passes the ListType row's ad at the clicked position to adClickListener, if set.
 */
package app.brand

import co.vellezo.offerwall.data.BrandItemType

class ListClickHandler(val adapter: BrandAdapter) : (Int) -> Unit {

    override fun invoke(position: Int) {
        adapter.adClickListener?.invoke((adapter.currentList[position] as BrandItemType.ListType).ad)
    }
}
