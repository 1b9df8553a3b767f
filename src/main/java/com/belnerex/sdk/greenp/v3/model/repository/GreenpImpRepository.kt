/*
 * Reports an impression the same way: the endpoint is decrypted on each call with a key made from
 * the Endpoints class's simple name, and the parameters are turned into a map through Gson.
 * GreenpBaseRepository then routes the result to the listener.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.BaseRequestParam
import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson

class GreenpImpRepository(private val apiService: GreenpApiService) {

    fun sendImp(params: BaseRequestParam, listener: GreenpBaseListener) {
        val endPoint = GKey.decrypt(
            encryptedText = "AQIDBAUGBwgJCgsM:6xEjhnoh2DLcu9dQ4w==",
            key = GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        val call = apiService.sendImpression(
            url = endPoint,
            params = Gson().run {
                // Serializing to JSON and parsing it back yields a map keyed by the object's JSON
                // field names, which becomes the params argument of sendImpression.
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
