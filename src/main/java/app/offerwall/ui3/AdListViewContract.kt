package app.offerwall.ui3

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.Tag

/** A tab page of the offerwall as its presenter sees it. */
interface AdListViewContract {
    fun setPresenter(presenter: AdListPresenterContract)
    fun onAdsLoaded(ads: ArrayList<Ad>, tags: List<Tag>?, pagerItems: List<BrandBannerItem>, brandBannerEntity: BrandBannerEntity?)
}

/** A banner of the carousel on the "all" tab. */
typealias BrandBannerItem = co.vellezo.offerwall.data.BannerEntity
