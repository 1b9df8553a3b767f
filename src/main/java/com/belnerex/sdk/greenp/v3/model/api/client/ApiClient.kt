package com.belnerex.sdk.greenp.v3.model.api.client

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The key comes from the simple name of Endpoints, so renaming that object breaks decryption
     * of the base URL.
     */
    val greenpService: GreenpApiService = Retrofit
        .Builder()
        .baseUrl(GKey.decrypt(GreenpApiConfig.BASE_URL, GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(GreenpApiService::class.java)
}
