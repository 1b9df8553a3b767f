/*
 * Uploads EtcInfoRegistParam data along the same path as the other senders: decrypt the endpoint,
 * convert the parameters to a map, and let GreenpBaseRepository report success, rejection or
 * transport error to the listener.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.EtcInfoRegistParam
import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson

class GreenpProfileRepository(private val apiService: GreenpApiService) {

    fun sendProfile(params: EtcInfoRegistParam, listener: GreenpBaseListener) {
        val endPoint = GKey.decrypt(
            encryptedText = "AQIDBAUGBwgJCgsM:6xEjhnos0DSbsMZi7oDRSxUxO1LV9DD4",
            key = GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        val call = apiService.sendUserInfo(
            url = endPoint,
            params = Gson().run {
                fromJson(toJson(params), Map::class.java)
            } as Map<String, String>
        )
        // Only acceptance reaches onSuccess, and the response body is dropped, so callers learn
        // nothing from it beyond the outcome.
        GreenpBaseRepository<BaseResponse>(call).
        getBaseResponse(
            callback = { listener.onSuccess() },
            failCallback = { greenpError -> listener.onFail(greenpError) },
            errorCallback = { throwable -> listener.onError(throwable) }
        )
    }
}
