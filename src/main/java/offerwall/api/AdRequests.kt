/*
 * Builds JSON bodies from the SDK's shared parameters and sends impressions, participation and
 * single-ad requests through a service bound to apiEndPoint. Every call returns the service's
 * Observable composed with ErrorAction.
 */
package offerwall.api

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Participate
import io.reactivex.Observable as l_2
import network.ServiceFactory
import offerwall.OfferwallSdk
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import app.offerwall.util.ErrorAction

object AdRequests {
    /**
     * This is public so that ClickRequests can reuse the same content type.
     */
    val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    lateinit var service: AdService

    /**
     * This runs once, on first use of the object, and reads apiEndPoint then.
     */
    init {
        service = ServiceFactory.create(AdService::class.java, OfferwallSdk.config.apiEndPoint)
    }

    fun sendImpressions(adImpressions: List<JSONObject>): l_2<Unit> {
        val params = OfferwallSdk.getParams().toJsonObject()
        val paramsObj = JSONObject(params)
        paramsObj.put("request_id", OfferwallSdk.sdkConfig.sessionId)

        val impressionArray = JSONArray()
        // map is used only for its side effect. Impressions are appended in list order, and an
        // empty list sends an empty ads array.
        adImpressions.map { impressionArray.put(it) }
        paramsObj.put("ads", impressionArray)

        val body = RequestBody.create(jsonMediaType, paramsObj.toString())
        return service.postImpression(requestBody = body).compose(ErrorAction())
    }

    fun participate(adId: Int): l_2<Participate> {
        val params = OfferwallSdk.getParams().toJsonObject()
        val paramsObj = JSONObject(params)

        // Only user info entries that have a value are sent.
        OfferwallSdk.sdkConfig.userInfo.forEach {
            it.value?.let { userValue -> paramsObj.put(it.key, userValue) }
        }

        val body = RequestBody.create(jsonMediaType, paramsObj.toString())
        return service.participate(adId, requestBody = body).compose(ErrorAction())
    }

    fun fetchAd(id: Int, from: String): l_2<Ad> {
        // Only ad_list counts as a click: fetchAd(5, "ad_list") sends is_click=1, and any other
        // source sends 0.
        val isClick = if (from == "ad_list") "1" else "0"
        return service.getAd(id, from, isClick).compose(ErrorAction())
    }
}
