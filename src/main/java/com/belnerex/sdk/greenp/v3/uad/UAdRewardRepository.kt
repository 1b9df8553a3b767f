/*
 * Handles the server calls for reward ads and creates their managers. adJoinCheck sends an ad-join
 * request for adidx and passes url, key and time to onData on success. Fail and error are only
 * logged, so onData is not called then. directionComplete turns a ValidationCheckParam into a
 * string map and posts it to an endpoint decrypted at runtime, reporting to listener. fetch
 * creates a UAdRewardManager and hands it over only after its ad loads.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.content.Context
import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.AdJoinParamBase
import com.belnerex.sdk.greenp.v3.model.api.request.ValidationCheckParam
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdJoinRepository
import com.belnerex.sdk.greenp.v3.model.repository.GreenpBaseRepository
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.google.gson.Gson

class UAdRewardRepository(private val context: Context) {

    fun adJoinCheck(
        apiService: GreenpApiService,
        adidx: String,
        identity: Identity,
        onData: (String, String, Int) -> Unit
    ) {
        // setRequired fills the identity-based request fields on the parameter before it is sent.
        AdJoinParamBase(adidx, identity.appUniqKey).apply { setRequired(identity) }
            .also { paramBase ->
                GreenpAdJoinRepository(apiService).callGrpReview(paramBase, object : GreenpOperationListener() {
                    override fun onSuccess(url: String, grpKey: String, time: Int) {
                        onData(url, grpKey, time)
                    }

                    override fun onFail(error: GreenpError) {
                        GLog.e("UAd reward request onFail : ${error.message}")
                    }

                    override fun onError(throwable: Throwable) {
                        GLog.e("UAd reward request onError : ${throwable.message}")
                    }
                })
            }
    }

    @Suppress("UNCHECKED_CAST")
    fun directionComplete(
        apiService: GreenpApiService,
        grpKey: String,
        identity: Identity,
        listener: GreenpBaseListener
    ) {
        val param = ValidationCheckParam(grpKey).apply { setRequired(identity) }
        val gson = Gson()
        // A JSON round trip turns the param's serialized fields into a map keyed by their JSON
        // names; the cast is not checked at runtime.
        val paramMap = gson.fromJson(gson.toJson(param), Map::class.java) as Map<String, String>
        // The key comes from the simple class name of Endpoints, so renaming that class changes
        // the key used to decrypt.
        val endpoint = GKey.decrypt(
            "AQIDBAUGBwgJCgsM:6xIoniEq1CGZ/MRa0JTQfzkmJgvc8jm6RQeohQ==",
            GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        val mapGson = Gson()
        // The map goes through a second round trip, and the result becomes the request fields.
        val fields = mapGson.fromJson(mapGson.toJson(paramMap), Map::class.java) as Map<String, String>
        GreenpBaseRepository(apiService.sendUAdComplete(endpoint, fields))
            .getBaseResponse(
                { data ->
                    listener.onSuccess()
                },
                { err ->
                    listener.onFail(err)
                },
                { error ->
                    listener.onError(error)
                }
            )
    }

    fun fetch(adCode: String, onComplete: (UAdRewardManager) -> Unit) {
        // onComplete receives the manager only from load's success callback, so on a load failure
        // or missing class it is never called.
        UAdRewardManager(context)
            .apply {
                load(adCode) {
                    onComplete(this)
                }
            }
    }
}
