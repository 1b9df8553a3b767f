/*
 * Passes the BrandList row's ad at the clicked position to adClickListener, if set.
 */
package app.brand

import co.vellezo.offerwall.data.BrandItemType

class BrandListClickHandler(val adapter: BrandAdapter) : (Int) -> Unit {

    override fun invoke(position: Int) {
        adapter.adClickListener?.invoke((adapter.currentList[position] as BrandItemType.BrandList).ad)
    }
}
