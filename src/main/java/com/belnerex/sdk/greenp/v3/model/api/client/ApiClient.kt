package com.belnerex.sdk.greenp.v3.model.api.client

import android.os.Handler
import android.os.Looper
import app.config.ServerUrls
import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.util.GKey
import okhttp3.OkHttpClient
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
        // each call goes where the stand-in setting points it (app.config.ServerUrls), else as written
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(ServerUrls.resolve(chain.request().url.toString())).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        // answers on the main thread, as Retrofit does on a device (the JVM host has no Android platform)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(GreenpApiService::class.java)
}
