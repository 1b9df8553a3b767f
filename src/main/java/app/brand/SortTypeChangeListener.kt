/*
 * Applies a sort order picked in the list. The argument must be an Ad.SortType, and it is stored
 * on the presenter before refreshAds so the refresh uses the new order.
 */
package app.brand

import co.vellezo.offerwall.data.Ad
import app.offerwall.ui3.AdListPresenter
import kotlin.jvm.internal.Lambda

class SortTypeChangeListener(val f: BrandListPageFragment): Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val sortType = p1 as Ad.SortType

        (f.getPresenter() as AdListPresenter).sortType = sortType
        (f.getPresenter() as AdListPresenter).refreshAds()
    }
}
