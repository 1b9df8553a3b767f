package api

import com.brarorio.android.dto.AppAdsSetting
import com.brarorio.android.dto.AppDisplaySetting
import com.brarorio.android.dto.InAppPurchase
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's own API (base ApiConfig.API). */
interface ApiService {
    @GET("settings/ads")
    fun adsSetting(): Call<AppAdsSetting?>

    @GET("settings/display")
    fun displaySetting(): Call<AppDisplaySetting?>

    @GET("push/{pushIdx}")
    fun pushInfo(@Path("pushIdx") pushIdx: Long): Call<Any?>

    @POST("push/{pushIdx}/confirm")
    fun confirmPush(@Path("pushIdx") pushIdx: Long): Call<Any?>

    /** Answers the hearts earned for reading the news item: 0 none, -1 already rewarded. */
    @POST("users/{userIdx}/news/{newsIdx}/reward")
    fun reward(@Path("userIdx") userIdx: Long, @Path("newsIdx") newsIdx: Long, @Query("requester") requester: Long): Call<Long?>

    /** Sends a purchase's receipt for the server to verify and credit. */
    @POST("users/{userIdx}/purchases")
    fun postInAppPurchase(@Path("userIdx") userIdx: Long, @Body purchase: InAppPurchase): Call<Any?>
}
