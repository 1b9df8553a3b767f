/*
 * Extends the ad source contract with synchronous reads, writes and clearing for a locally held ad
 * cache, plus stored publisher app configs, placements and tabs. Saving tabs returns a slug
 * String, and ads filtered by tab slug are also offered as an Observable of ads paired with tags.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.PubAppConfig
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import io.reactivex.Observable as l_2

interface LocalAdDataSource : AdDataSource {

    fun getAdListWithSync(): List<Ad>

    fun getAds(): Ads

    fun saveAdList(adList: List<Ad>)

    fun saveAd(ad: Ad)

    fun clear()

    fun isEmpty(): Boolean

    fun getPubAppConfigs(): List<PubAppConfig>

    fun setPubAppConfigs(configs: List<PubAppConfig>): Boolean

    fun savePlacementList(placementList: List<Placement>)

    fun saveTabList(tabList: List<Tab>?): String

    fun isPlacementEmpty(): Boolean

    fun getCachedAdList(tabSlug: String): l_2<Pair<List<Ad>, List<Tag>>>

}
