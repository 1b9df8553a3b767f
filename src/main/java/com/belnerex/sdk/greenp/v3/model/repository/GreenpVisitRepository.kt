/*
 * Reports a visit for an ad status by posting its fields as a string map to a target decrypted at
 * runtime, then forwards the outcome to an optional listener. With no listener the request is
 * still sent and every outcome is dropped.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.AdStatusParam
import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.model.util.toMap
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener

internal class GreenpVisitRepository(private val apiService: GreenpApiService) {

    fun sendVisit(params: AdStatusParam, listener: GreenpBaseListener? = null) {
        val call = apiService.sendVisit(
            GKey.decrypt(
                "AQIDBAUGBwgJCgsM:6xEjhno+3DGbp41V+4rY",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
            ), params.toMap()
        )
        // The response body is ignored, so the listener only learns that the call completed.
        GreenpBaseRepository<BaseResponse>(call).getBaseResponse({
            listener?.onSuccess()
        },{
            listener?.onFail(it)
        },{
            listener?.onError(it)
        })
    }

}
