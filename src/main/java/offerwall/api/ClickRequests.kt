/*
 * Posts a click key as JSON such as {"click_key":"k"} to the postback service, with ErrorAction
 * applied.
 */
package offerwall.api

import io.reactivex.Observable as l_2
import okhttp3.RequestBody
import org.json.JSONObject
import app.offerwall.util.ErrorAction

object ClickRequests {
    /**
     * lazy defers building the service, and reading postbackEndPoint, until the first sendClick.
     */
    val postbackServiceLazy = lazy(PostbackServiceProvider.instance)

    fun sendClick(clickKey: String): l_2<Unit> {
        val jsonObject = JSONObject().apply {
            put("click_key", clickKey)
        }
        val body = RequestBody.create(AdRequests.jsonMediaType, jsonObject.toString())
        return postbackServiceLazy.value.postPostback(body).compose(ErrorAction())
    }
}
