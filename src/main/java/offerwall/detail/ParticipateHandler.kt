/*
 * Handles the outcome of a participate request for one AdParticipator, with kind choosing the
 * branch. Kind 0 opens the detail screen for a child ad found by the request, and any other kind
 * treats the value as a failure. Every failure marks the presenter as errored. A 4xx response is
 * parsed into a VellezoError, which may refresh the ad and show a message, a dialog or an error
 * report. Any other failure goes to the SDK listener and the retry view.
 */
package offerwall.detail

import android.content.Intent
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import offerwall.VellezoSdk
import app.webbridge.AlertClickListener
import app.webbridge.AlertDialogBuilder
import retrofit2.HttpException

class ParticipateHandler(val owner: AdParticipator, val kind: Int) : (Any?) -> Unit {

    override fun invoke(ev: Any?) {
        when (kind) {
            0 -> {
                val result = ev as FindChildAdResult
                val fragment = owner.view as OfferwallDetailFragment
                val childIntent = Intent(fragment.context, OfwDetailActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    // The child ad's id is passed rather than the owner's adId, so the detail
                    // activity reopens on the child ad.
                    putExtra("AD_ID", result.adId)
                }
                fragment.startActivity(childIntent)
            }
            else -> {
                val err = ev as Throwable
                val fragment = owner.view as OfferwallDetailFragment
                owner.hasError = true
                var parsed = VellezoError()

                // Client errors carry an VellezoError body; anything else is reported as a plain error
                if (err is HttpException && err.code() / 100 == 4) {
                    val response = err.response()
                    val gson = GsonBuilder().create()
                    try {
                        val body = response?.errorBody()?.string()
                        if (body != null) {
                            parsed = gson.fromJson(body, VellezoError::class.java)
                                ?: throw IOException("empty error body")
                            // The ad is reloaded only after the body has parsed. Code 35 then
                            // shows just a message, with no listener callback.
                            owner.loadAd("refresh")
                            if (parsed.code == 35) {
                                fragment.showMessage(parsed.message)
                                return
                            }
                            // If there is no dialog and the code is not 35, control falls out of
                            // the try block to the onError report below.
                            parsed.dialog?.let { popup ->
                                fragment.context?.let { ctx ->
                                    AlertDialogBuilder(ctx).apply {
                                        this.message = popup.message
                                        this.positiveButton = popup.positiveButton
                                        this.positiveListener = AlertClickListener(1, popup, fragment)
                                        build().show()
                                    }
                                }
                                return
                            }
                        }
                    } catch (ignored: IOException) {
                    } catch (ignored: JsonParseException) {}
                    // Reached when the body is null or empty, reading it throws IOException or it
                    // is not valid JSON. parsed then stays a default VellezoError.
                    fragment.onError(parsed)
                    // After a failed parse, the listener receives the default VellezoError's code
                    // and message.
                    VellezoSdk.initListener?.onParticipateFailure(VellezoError(parsed.code, parsed.message))
                } else {
                    VellezoSdk.initListener?.onError(err)
                    fragment.showRetryView()
                }
            }
        }
    }
}
