/*
 * Local store of banners: it saves a set, reads them back as a list, and clears them.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Banners

interface LocalBannerDataSource {
    fun saveBanners(banners: Banners)
    fun getBanners(): List<Banner>
    fun isNull(): Boolean
    fun clear()
}
