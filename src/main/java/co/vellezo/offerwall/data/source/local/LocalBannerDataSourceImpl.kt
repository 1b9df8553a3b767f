/*
 * Keeps banners in memory and sorts them by descending priority when they are saved, so reads
 * return them already ordered.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.source.AdComparator
import java.util.Comparator

class LocalBannerDataSourceImpl : LocalBannerDataSource {

    /**
     * Null means nothing has been saved since creation or the last clear. isNull tells this apart
     * from a saved empty list, while getBanners returns empty in both cases.
     */
    private var cacheBanners: List<Banner>? = null

    companion object {
        /**
         * Routes through AdComparator, which calls comparePriorityDesc below.
         */
        private val PRIORITY_DESC: Comparator<Banner> = AdComparator<Banner>(AdComparator.BANNER_PRIORITY_DESC)

        fun comparePriorityDesc(o1: Banner, o2: Banner): Int {
            return o2.priority.compareTo(o1.priority)
        }
    }

    override fun saveBanners(banners: Banners) {
        cacheBanners = banners.banners.sortedWith(PRIORITY_DESC)
    }

    override fun getBanners(): List<Banner> {
        return cacheBanners ?: emptyList()
    }

    override fun isNull() = cacheBanners == null

    override fun clear() {
        cacheBanners = null
    }

}
