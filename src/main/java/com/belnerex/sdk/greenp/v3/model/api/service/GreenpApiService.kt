package com.belnerex.sdk.greenp.v3.model.api.service

import com.belnerex.sdk.greenp.v3.model.api.response.AdJoinResponse
import com.belnerex.sdk.greenp.v3.model.api.response.AdJoinSelfReviewResponse
import com.belnerex.sdk.greenp.v3.model.api.response.AdListResponse
import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.api.response.CSProgressResponse
import com.belnerex.sdk.greenp.v3.model.api.response.ReachableCSResponse
import com.belnerex.sdk.greenp.v3.model.api.response.RewardStatusListResponse
import com.belnerex.sdk.greenp.v3.model.api.response.RollingAdListResponse
import com.belnerex.sdk.greenp.v3.model.api.response.SettingResponse
import com.belnerex.sdk.greenp.v3.model.api.response.UserRegistResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The greenp server's calls. Each endpoint comes per call (decrypted by the repositories) and is
 * resolved against ApiClient's base URL.
 */
interface GreenpApiService {
    @GET
    fun getSetting(@Url url: String, @QueryMap params: Map<String, String>): Call<SettingResponse>

    @FormUrlEncoded
    @POST
    fun sendRegist(@Url url: String, @FieldMap params: Map<String, String>): Call<UserRegistResponse>

    @FormUrlEncoded
    @POST
    fun sendVisit(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendImpression(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendComplete(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendUserInfo(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendReward(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendUAdComplete(@Url url: String, @FieldMap params: Map<String, String>): Call<BaseResponse>

    @FormUrlEncoded
    @POST
    fun sendAdJoin(@Url url: String, @FieldMap params: Map<String, String>): Call<AdJoinResponse>

    @FormUrlEncoded
    @POST
    fun sendAdJoinSelf(@Url url: String, @FieldMap params: Map<String, String>): Call<AdJoinSelfReviewResponse>

    @GET
    fun getAds(@Url url: String, @QueryMap params: Map<String, String>): Call<AdListResponse>

    @GET
    fun getRollingAds(@Url url: String, @QueryMap params: Map<String, String>): Call<RollingAdListResponse>

    @FormUrlEncoded
    @POST
    fun getCSEnable(@Url url: String, @FieldMap params: Map<String, String>): Call<ReachableCSResponse>

    @FormUrlEncoded
    @POST
    fun getAdProgress(@Url url: String, @FieldMap params: Map<String, String>): Call<RewardStatusListResponse>

    @FormUrlEncoded
    @POST
    fun getCSProgress(@Url url: String, @FieldMap params: Map<String, String>): Call<CSProgressResponse>

    @POST
    fun sendCS(@Url url: String, @Body body: MultipartBody): Call<BaseResponse>
}
