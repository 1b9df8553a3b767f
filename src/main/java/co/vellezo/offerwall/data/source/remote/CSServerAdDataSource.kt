/*
 * Fetches single ads, ad lists, placements and tags from the server and hands results to callbacks
 * or an RxJava Observable, caching expiry times and the tag list in SDK preferences along the way.
 * Ad list responses carry X-Expired-At, X-Tooltip-Expired-At and X-Tag-Last-Updated-At headers.
 * Expiry is stored as epoch milliseconds that isExpired compares with server time. A changed tag
 * timestamp triggers getTagList, which saves the tags and the new timestamp, so fetchTagList later
 * skips the request.
 */
package co.vellezo.offerwall.data.source.remote

import android.annotation.SuppressLint
import android.content.SharedPreferences
import offerwall.api.AdListRequests
import offerwall.api.AdRequests
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import com.google.gson.Gson
import io.reactivex.Observable as l_2
import offerwall.OfferwallHelper
import offerwall.OfferwallSdk
import offerwall.PrefKey
import prefs.PrefUtils
import app.offerwall.util.ErrorAction
import java.text.SimpleDateFormat
import java.util.Date

class CSServerAdDataSource : RemoteAdDataSource {

    /**
     * Resolved on first use in getTagList; the application context must be set by then, or the !!
     * throws a NullPointerException.
     */
    private val pref: SharedPreferences by lazy {
        PrefUtils.getSharedPreferences(OfferwallSdk.getApplicationContext()!!)
    }

    /**
     * Becomes true once server time passes the millisecond expiry saved from the X-Expired-At
     * header by getAdList or getAds.
     */
    override fun isExpired(): Boolean {
        return OfferwallHelper.getServerTime() > OfferwallHelper.sdkStore.getLongPref(PrefKey.AD_LIST_EXPIRED_AT)
    }

    override fun fetchTagList() {
        // Only the very first fetch happens here; after a timestamp exists, refreshes come from
        // the header comparison in ad list responses.
        if (OfferwallHelper.sdkStore.getStringPref(PrefKey.TAG_LAST_UPDATED_AT) != null) {
            return
        }

        getTagList()
    }

    @SuppressLint("CheckResult")
    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        val request = AdRequests.fetchAd(adId, from)

        // The subscription is not kept, hence the CheckResult suppression; a null result produces
        // no callback at all.
        request.subscribe(
            {
            it?.let { callback.onAdLoaded(it) }
        }, {
            callback.onDataNotAvailable(it)
        })
    }

    @SuppressLint("CheckResult")
    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        val request = AdListRequests.fetchAds(from)

        request.subscribe(
            { result ->
                OfferwallHelper.sdkStore.let {
                    // The Z pattern expects an offset such as +0900, and parse yields milliseconds
                    // since the epoch.
                    result.headers().get("X-Expired-At")?.let { expiredAt ->
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(expiredAt)
                        it.putLongPref(PrefKey.AD_LIST_EXPIRED_AT, date.time)
                    }
                    result.headers().get("X-Tooltip-Expired-At")?.let { expiredAt ->
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(expiredAt)
                        it.putLongPref(PrefKey.TOOL_TIP_EXPIRED_AT, date.time)
                    }

                    // Compared as strings: a missing header matches a missing stored value, but
                    // any other difference refetches tags.
                    if (it.getStringPref(PrefKey.TAG_LAST_UPDATED_AT) != result.headers().get("X-Tag-Last-Updated-At")) {
                        getTagList()
                    }
                }

                // Headers are handled before this check, so even a failed response can update the
                // stored expiry times.
                if (result.isSuccessful) {
                    result.body()?.let {adList ->
                        callback.onAdListLoaded(adList.ads, adList.tabs)
                    }

                } else {
                    // Non-success responses report a bare Throwable with no message or status
                    // code.
                    callback.onDataNotAvailable(Throwable())
                }
            }, {
                callback.onDataNotAvailable(it)
            })
    }

    /**
     * Same header handling as getAdList but inside map, so a non-success response reaches
     * subscribers as an onError.
     */
    override fun getAds(from: String): l_2<Ads> {
        return AdListRequests.fetchAds(from)
            .map {
                val expiredAt = it.headers().get("X-Expired-At")
                val tooltipExpiredAt = it.headers().get("X-Tooltip-Expired-At")
                val tagLastUpdatedAt = it.headers().get("X-Tag-Last-Updated-At")

                val temp = OfferwallHelper.sdkStore
                temp.let {
                    expiredAt?.let {
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it)
                        // If parse returns null, epoch zero is stored, which makes isExpired
                        // return true right away.
                        temp.putLongPref(PrefKey.AD_LIST_EXPIRED_AT,
                            (date ?: Date(0)).time
                        )
                    }
                    tooltipExpiredAt?.let {
                        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it)
                        temp.putLongPref(PrefKey.TOOL_TIP_EXPIRED_AT,
                            (date ?: Date(0)).time
                        )
                    }

                    if (temp.getStringPref(PrefKey.TAG_LAST_UPDATED_AT) != tagLastUpdatedAt) {
                        getTagList()
                    }
                }

                if (it.isSuccessful) {
                    it.body()?.let {
                        Ads(it.ads, it.tabs)
                    }
                } else {
                    throw Exception("response is not successful")
                }
            }

    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        AdListRequests.service.getPlacements()
            .compose(ErrorAction())
            .subscribe(
                { result ->
                    if (result.isSuccessful) {
                        result.body()?.let {
                            callback.onPlacementListLoaded(it.placements)
                        }
                    } else {
                        callback.onDataNotAvailable(Throwable())
                    }
                }, {
                    callback.onDataNotAvailable(it)
                })
    }

    /**
     * Saves the tags as JSON under "tag_list" and the server's lastUpdatedAt separately; on error
     * nothing is saved, so the next header comparison retries.
     */
    fun getTagList() {
        AdRequests.service.getTags()
            .compose(ErrorAction())
            .subscribe ({
                PrefUtils.putString("tag_list", pref, Gson().toJson(it.tags))
                OfferwallHelper.sdkStore.putStringPref(PrefKey.TAG_LAST_UPDATED_AT, it.lastUpdatedAt)
            }, {
            })
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // empty
    }
}
