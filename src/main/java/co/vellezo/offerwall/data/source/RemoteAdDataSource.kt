/*
 * Adds a remote Observable fetch of ads, an expiry check and a tag-list fetch to the ad source
 * contract.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ads
import io.reactivex.Observable as l_2

interface RemoteAdDataSource : AdDataSource {

    fun getAds(from: String): l_2<Ads>

    fun isExpired(): Boolean

    fun fetchTagList()
}
