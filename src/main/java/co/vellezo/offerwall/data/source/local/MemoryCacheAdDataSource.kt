/*
 * Holds ads, tabs and placements in memory and serves ads sorted, while publisher app configs
 * persist as JSON in SharedPreferences. Ads enter through saveAdList or saveAd into a map keyed by
 * ad id, and every ad read goes through sortedList. When a fresh list arrives, cached priorities
 * for matching ad ids are copied onto the new ads before the cache is replaced, and placements do
 * the same per slug. Tab lookups filter the sorted ads by the tab's id, and the slug "all" matches
 * every ad.
 */
package co.vellezo.offerwall.data.source.local

import android.content.SharedPreferences
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.PubAppConfig
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdComparator
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable as l_2
import offerwall.VellezoSdk
import util.PreferenceUtils

class MemoryCacheAdDataSource : LocalAdDataSource {

    /**
     * Built on first access, so VellezoSdk.getApplicationContext() must be non-null by then or the
     * !! throws.
     */
    private val pref: SharedPreferences by lazy { PreferenceUtils.getPreferences(VellezoSdk.getApplicationContext()!!) }

    private var cachedTabList: List<Tab> = ArrayList()

    /**
     * Keyed by ad id, so saving an ad whose id is already present replaces the earlier entry.
     */
    var cachedAdList: LinkedHashMap<Int, Ad> = LinkedHashMap()

    var cachedPlacementList: List<Placement> = ArrayList()
    private val PRIORITY_DESC: Comparator<Ad> = AdComparator<Ad>(AdComparator.PRIORITY_DESC)
    private val COMPLETE: Comparator<Ad> = AdComparator<Ad>(AdComparator.COMPLETE)

    companion object {
        fun comparePriorityDesc(o1: Ad, o2: Ad): Int {
            return o2.priority.compareTo(o1.priority)
        }

        fun compareCompleted(o1: Ad, o2: Ad): Int {
            return o1.completed.compareTo(o2.completed)
        }
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        // not implemented
    }

    override fun getAdList(
        from: String,
        callback: AdDataSource.LoadAdListCallback
    ) {
        callback.onAdListLoaded(sortedList, cachedTabList)
    }

    override fun getAdListWithSync(): List<Ad> {
        return sortedList
    }

    override fun getAds(): Ads {
        return Ads(sortedList, cachedTabList)
    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        callback.onPlacementListLoaded(cachedPlacementList)
    }

    override fun getPubAppConfigs(): List<PubAppConfig> {
        val typeToken =
            TypeToken.getParameterized(MutableList::class.java, PubAppConfig::class.java).type
        // A missing key yields "[]", which parses to an empty list.
        return Gson().fromJson(
            pref.getString("pub_app_configs", "[]"),
            typeToken
        )
    }

    val sortedList: List<Ad>
        get() {
            // Both passes rely on sortedWith being stable. Ads are first ordered by descending
            // priority, then by ascending completed value, so priority order survives among equal
            // completed values. For example, priorities 1 and 9 with the same completed value come
            // out as 9, 1.
            return cachedAdList.values.sortedWith(PRIORITY_DESC).sortedWith(COMPLETE)
        }

    override fun isEmpty(): Boolean {
        return cachedAdList.isEmpty()
    }

    override fun isPlacementEmpty(): Boolean {
        return cachedPlacementList.isEmpty()
    }

    override fun saveAd(ad: Ad) {
        cachedAndPerform(ad) {

        }
    }

    override fun saveAdList(adList_: List<Ad>) {
        // Must run before the clear below, because it reads the old cache to carry each ad's
        // earlier priority over.
        val adList = adjustPriority(adList_)

        cachedAdList.clear()
        // Only ads visible for the SDK's primary and secondary targeting are cached, and the rest
        // are dropped.
        adList.forEach { ad ->
            if (ad.isVisible(
                    VellezoSdk.getParams().primaryTargeting,
                    VellezoSdk.getParams().secondaryTargeting
                )
            ) {
                saveAd(ad)
            }
        }
    }

    override fun savePlacementList(placementList: List<Placement>) {
        val newPlacementList = ArrayList<Placement>()

        placementList.forEach { placement ->

            val cachedPlacement = cachedPlacementList.find { it.slug == placement.slug }
            val newPlacement = Placement(
                placement.name,
                placement.slug,
                placement.ads.adjustPriority(cachedPlacement?.ads)
            )

            newPlacementList.add(newPlacement)
        }

        cachedPlacementList = newPlacementList
    }

    override fun saveTabList(tabList: List<Tab>?): String {
        var ret: String? = null

        // A null list leaves the cached tabs untouched and returns "all". If several tabs are
        // selected, the last one's slug wins.
        tabList?.let {
            cachedTabList = it
            tabList.forEach { tab ->
                if (tab.selected) {
                    ret = tab.slug
                }
            }
        }

        return ret ?: "all"
    }

    override fun setPubAppConfigs(configs: List<PubAppConfig>): Boolean {
        return PreferenceUtils.putString(
            "pub_app_configs",
            pref,
            Gson().toJson(configs)
        )
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // If no cached tab has this slug, the callback is never called.
        cachedTabList.find { it.slug == tabSlug }?.let { tab ->

            val newAdList = ArrayList<Ad>()
            sortedList.forEach { ad ->
                if (tab.slug == "all" || ad.tabId == tab.id) {
                    newAdList.add(ad)
                }
            }

            callback.onAdListLoaded(newAdList, tab.tagList)
        }
    }

    private fun adjustPriority(adList_: List<Ad>): List<Ad> {
        val adList = ArrayList<Ad>(adList_.size)
        adList_.forEach { ad ->
            cachedAdList[ad.id]?.let { cachedAd ->
                ad.priority = cachedAd.priority
            }
            adList.add(ad)
        }

        return adList
    }

    private fun List<Ad>.adjustPriority(cachedAdList: List<Ad>?): List<Ad> {
        val newAdList = ArrayList<Ad>(size)
        forEach { ad ->
            cachedAdList?.find { it.id == ad.id }?.let { cachedAd ->
                ad.priority = cachedAd.priority
            }
            newAdList.add(ad)
        }

        return newAdList
    }

    override fun getCachedAdList(tabSlug: String): l_2<Pair<List<Ad>, List<Tag>>> {
        // Emits one pair of the tab's ads and tags, or completes empty when no cached tab has the
        // slug.
        cachedTabList.find { it.slug == tabSlug }?.let { tab ->

            val newAdList = ArrayList<Ad>()
            sortedList.forEach { ad ->
                if (tab.slug == "all" || ad.tabId == tab.id) {
                    newAdList.add(ad)
                }
            }

            return l_2.just(Pair(newAdList, tab.tagList))
        }

        return l_2.empty()
    }

    override fun clear() {
        // Only ads are cleared, and tabs and placements remain.
        cachedAdList.clear()
    }

    fun cachedAndPerform(
        ad: Ad,
        perform: (Ad) -> Unit
    ) {
        // The ad is stored before perform runs, so perform already finds it in the map.
        cachedAdList[ad.id] = ad
        perform(ad)
    }

}
