/*
 * Retrofit interface whose paths resolve against the base URL given when the service is built.
 * Each call returns an RxJava Observable. getAds and getPlacements wrap their bodies in a
 * Response, so callers can also see the status and headers.
 */
package offerwall.api

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.TagList
import io.reactivex.Observable as l_2
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdService {
    @GET("api/ads")
    fun getAds(@Query("from") from: String): l_2<Response<AdList>>

    /**
     * id fills the path segment, and from and isClick become query parameters, e.g.
     * api/ads/5?from=ad_list&is_click=1.
     */
    @GET("api/ads/{id}")
    fun getAd(@Path("id") id: Int, @Query("from") from: String, @Query("is_click") isClick: String): l_2<Ad>

    @GET("api/placements")
    fun getPlacements(): l_2<Response<PlacementList>>

    @GET("api/tags")
    fun getTags(): l_2<TagList>

    /**
     * The body is sent as given, because callers build the JSON themselves.
     */
    @POST("api/ads/{id}/participate")
    fun participate(@Path("id") adId: Int, @Body requestBody: RequestBody): l_2<Participate>

    @POST("api/ads/impression")
    fun postImpression(@Body requestBody: RequestBody): l_2<Unit>

    @GET("api/ads/{id}/find_child_ad")
    fun findChildAd(@Path("id") adId: Int): l_2<FindChildAdResult>

    /**
     * target is substituted into the path as given, so the caller chooses which share link route
     * is hit.
     */
    @POST("api/share_links/{target}")
    fun postShareLink(@Path("target") target: String, @Body requestBody: RequestBody): l_2<ShareLinkResult>

    @GET("api/banners")
    fun getBanners(): l_2<Banners>

    @GET("api/popups")
    fun getPopups(): l_2<Popups>
}
