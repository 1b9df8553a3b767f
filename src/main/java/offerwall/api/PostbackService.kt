/*
 * Retrofit interface with one POST that sends a caller-built body to the postback path.
 */
package offerwall.api

import io.reactivex.Observable as l_2
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PostbackService {
    @POST("api/postbacks/sdk")
    fun postPostback(@Body requestBody: RequestBody): l_2<Unit>
}
