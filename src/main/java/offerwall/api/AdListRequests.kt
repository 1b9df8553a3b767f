/*
 * Owns a service bound to the ad list endpoint and fetches the ad list with the shared ErrorAction
 * applied.
 */
package offerwall.api

import co.vellezo.offerwall.data.AdList
import io.reactivex.Observable as l_2
import network.ServiceFactory
import offerwall.OfferwallSdk
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import retrofit2.Response
import app.offerwall.util.ErrorAction

object AdListRequests {
    private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    lateinit var service: AdService

    /**
     * This runs on first use of the object and reads OfferwallSdk.config at that moment.
     */
    init {
        service = ServiceFactory.create(AdService::class.java, OfferwallSdk.config.adListEndPoint)
    }

    fun fetchAds(from: String): l_2<Response<AdList>> {
        return service.getAds(from).compose(ErrorAction())
    }
}
