/*
 * Builds a Retrofit client against ApiConfig.API.url with a Gson converter and exposes the
 * generated ApiService proxy as api, created once per instance.
 */
package ads.ui

import api.ApiService
import app.ads2.ApiConfig
import com.brarorio.android.activity.MainActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient2(activity: MainActivity) {
    val api: ApiService

    init {
        val retrofit = Retrofit.Builder()
                .baseUrl(ApiConfig.API.url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        api = retrofit.create(ApiService::class.java)
    }
}
