/*
 * Sends ad-join, self-review and reward requests and reports the outcome through a
 * GreenpOperationListener. Each method turns its params into a string map, builds a call on
 * GreenpApiService with a string decrypted by GKey, and hands that call to GreenpBaseRepository.
 * The success, fail and error callbacks then map onto the listener, and no state is kept between
 * calls.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.ValidationCheckParam
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.google.gson.Gson

internal class GreenpAdJoinRepository(private val apiService: GreenpApiService) {
    fun callGrpReview(params: AdJoinParamBase, listener: GreenpOperationListener) {
        val gson = Gson()
        // Round-trips params through JSON into a Map so that their fields can be passed as
        // key-value pairs.
        val converted = gson.fromJson(gson.toJson(params), Map::class.java)

        // The decryption key comes from the simple class name of GreenpApiConfig.Endpoints, so
        // renaming that class changes the key.
        @Suppress("UNCHECKED_CAST")
        val call = apiService.sendAdJoinSelf(
            GKey.decrypt("AQIDBAUGBwgJCgsM:6xEjhnop0TGtucxU4cncYAs4",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)),
            (converted as Map<String, String>))

        // On success, presentUrl, grpKey and time go to the three-argument onSuccess; fail and
        // error are forwarded unchanged.
        GreenpBaseRepository(call).getBaseResponse({ adJoinSelfReviewResponse ->
            val url = adJoinSelfReviewResponse.presentUrl
            val key = adJoinSelfReviewResponse.grpKey
            val time = adJoinSelfReviewResponse.time
            listener.onSuccess(url, key, time)
        }, {
            listener.onFail(it)
        }, {
            listener.onError(it)
        })
    }

    fun callReview(params: AdJoinParamBase, listener: GreenpOperationListener) {
        val gson = Gson()
        val converted = gson.fromJson(gson.toJson(params),  Map::class.java)

        @Suppress("UNCHECKED_CAST")
        val call = apiService.sendAdJoin(
            GKey.decrypt("AQIDBAUGBwgJCgsM:6xEjhnop0TGtucxU4cncYAs4",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)),
            (converted as Map<String, String>))

        // Only moveUrl from the response reaches the listener.
        GreenpBaseRepository(call).getBaseResponse({ adJoinResponse ->
            val moveUrl = adJoinResponse.moveUrl
            listener.onSuccess(moveUrl)
        }, {
            listener.onFail(it)
        }, {
            listener.onError(it)
        })
    }

    fun directionReward(params: ValidationCheckParam, listener: GreenpOperationListener) {
        val gson = Gson()
        val converted = gson.fromJson(gson.toJson(params),  Map::class.java)

        // Uses a different encrypted string from the two join calls, with the same key.
        @Suppress("UNCHECKED_CAST")
        val call = apiService.sendReward(
            GKey.decrypt("AQIDBAUGBwgJCgsM:6xIoniEq1CGZ/M1Y+Jfdd0gkMRPe",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)),
            (converted as Map<String, String>))

        // Success carries no response data; the no-argument onSuccess only signals completion.
        GreenpBaseRepository(call).getBaseResponse({
            listener.onSuccess()
        }, {
            listener.onFail(it)
        }, {
            listener.onError(it)
        })
    }
}
