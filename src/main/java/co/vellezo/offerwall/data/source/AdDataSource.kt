/*
 * Declares the callback contract for loading ads and placements, which the local and remote
 * sources share. Results arrive through listener interfaces instead of return values. Each
 * listener pairs a success method with onDataNotAvailable for failures.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag

interface AdDataSource {

    interface LoadPlacementListCallback {
        fun onPlacementListLoaded(placementList: List<Placement>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadAdListCallback {
        fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadAdListCallback2 {
        fun onAdListLoaded(adList: List<Ad>, tags: List<Tag>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface GetAdCallback {
        /**
         * The loaded ad may be null even on the success path.
         */
        fun onAdLoaded(ad: Ad?)
        fun onDataNotAvailable(throwable: Throwable)
    }

    fun getAdList(from: String, callback: LoadAdListCallback)

    fun getAd(adId: Int, from: String, callback: GetAdCallback)

    fun getCachedAdList(tabSlug: String, callback: LoadAdListCallback2)

    fun getPlacementList(callback: LoadPlacementListCallback)
}
