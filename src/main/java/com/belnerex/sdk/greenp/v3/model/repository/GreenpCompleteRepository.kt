/*
 * Sends a completion report by resolving the endpoint path through GKey and flattening the request
 * object into a string map with a Gson round trip. It then hands the resulting Call to
 * GreenpBaseRepository, which maps the outcome onto the listener's onSuccess, onFail and onError.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.RewardRequestParam
import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson

class GreenpCompleteRepository(private val apiService: GreenpApiService) {

    fun directionComplete(params: RewardRequestParam, listener: GreenpBaseListener) {
        // The path is stored encrypted and is decrypted on every call with a key derived from the
        // Endpoints class's simple name.
        val endPoint = GKey.decrypt(
            encryptedText = "AQIDBAUGBwgJCgsM:6xEjhnop0TGtsMxQ/4vRYAN6KwjQ7A==",
            key = GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        val call = apiService.sendComplete(
            url = endPoint,
            params = Gson().run {
                fromJson(toJson(params), Map::class.java)
            } as Map<String, String>
        )

        GreenpBaseRepository<BaseResponse>(call).
            getBaseResponse(
                callback = { listener.onSuccess() },
                failCallback = { greenpError -> listener.onFail(greenpError) },
                errorCallback = { throwable -> listener.onError(throwable) }
            )
    }
}
