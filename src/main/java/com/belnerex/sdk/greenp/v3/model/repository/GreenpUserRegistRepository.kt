/*
 * Sends a registration request built from the device parameters and tells the listener whether the
 * returned profile has both age and gender set and, if so, whether the age is under 13. The
 * parameters are flattened to a string map, and the call's first argument is decrypted at runtime.
 * GreenpBaseRepository then routes the result to one of three callbacks, which map onto the
 * listener's onSuccess, onFail and onError.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.DeviceRegistParamBase
import com.belnerex.sdk.greenp.v3.model.api.response.UserRegistResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.model.util.toMap
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener

internal class GreenpUserRegistRepository(private val apiService: GreenpApiService) {
    
    fun getRegistData(params: DeviceRegistParamBase, listener:GreenpOperationListener) {
        val mapParams= params.toMap()
        val call = apiService.sendRegist(
            GKey.decrypt(
                "AQIDBAUGBwgJCgsM:6xEjhnos0DSbsMZi/YLTfRUgbRTJ7TE=",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
            ), mapParams.toMap()
        )
        GreenpBaseRepository<UserRegistResponse>(call).getBaseResponse({ registResponse ->
            val data = registResponse.data
            // both age and gender must be filled in before the age limit is checked
            val isUserInfoEnable = data.age != "0" && data.gender != "0"
            // Because of the short-circuit, toInt runs only when both fields differ from "0". For
            // example, age "12" with a set gender gives (true, true), while age "0" gives (false,
            // false).
            val isAgeError = isUserInfoEnable && data.age.toInt() < 13
            listener.onSuccess(isUserInfoEnable, isAgeError)
        },{ gError ->
            listener.onFail(gError)
        },{ error ->
            listener.onError(error)
        })
    }
}
