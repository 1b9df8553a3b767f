/*
 * Handles the outcome of a child-ad lookup for the video detail view model. Variant 0 casts its
 * argument to FindChildAdResult and opens that ad's detail screen; any other variant casts it to
 * Throwable. Only HTTP 4xx failures have their error body parsed. A parsed body marks the next
 * load as a refresh and reloads the ad before the dialog is shown, and the failure is then
 * reported to the SDK listener as a participation failure. Other failures go to the init listener
 * with a generic Error event.
 */
package app.addetail

import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.FindChildAdResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import offerwall.VellezoSdk
import retrofit2.HttpException
import java.io.IOException
import kotlin.jvm.internal.Lambda

// variant 0 opens the found child ad, any other variant handles a failed request
internal class AdResultHandler(private val viewModel: VideoDetailViewModel, private val variant: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (variant) {
            0 -> viewModel.postState(OpenDetail((any as FindChildAdResult).adId))
            else -> {
                val throwable = any as Throwable
                viewModel.clearState()
                // Integer division groups status codes by hundreds: 404 / 100 is 4 and continues,
                // while 500 / 100 is 5 and is reported as a generic error.
                if (throwable !is HttpException || throwable.code() / 100 != 4) {
                    VellezoSdk.initListener?.onError(throwable)
                    viewModel.postState(Error)
                    return
                }
                var vellezoError = VellezoError()
                val response = throwable.response()
                val gson = GsonBuilder().create()
                if (response != null) {
                    try {
                        val errorText: String? = response.errorBody()?.string()
                        if (errorText != null) {
                            val parsed: VellezoError = gson.fromJson(errorText, VellezoError::class.java)
                                ?: throw IOException("empty error body")
                            viewModel.markRefresh()
                            viewModel.loadAd()
                            // Error code 35 ends here with the ATT dialog carrying the HTTP status
                            // message, so no participation failure is reported for it.
                            if (parsed.code == 35) {
                                viewModel.postState(ShowATTDialog(throwable.message()))
                                return
                            }
                            vellezoError = parsed
                        }
                    } catch (ignored: IOException) {
                        // unreadable error body: the default error is reported
                    } catch (ignored: JsonParseException) {
                        // unreadable error body: the default error is reported
                    }
                }
                // An empty or unreadable body leaves the default VellezoError in place.
                viewModel.postState(ShowDialog(vellezoError.message))
                VellezoSdk.initListener?.onParticipateFailure(VellezoError(vellezoError.code, vellezoError.message))
            }
        }
    }
}
