/*
 * Takes the result of an ad request and turns it into landing events on the view model. A returned
 * ad is accepted only when its id equals the view model's adId; a Loaded event is then posted and
 * the ad is written to adState. Failures post Idle, then either a dialog with the server's error
 * message or an Error event, and then go to the SDK init listener.
 */
package app.addetail

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import offerwall.VellezoSdk
import retrofit2.HttpException
import java.io.IOException

internal class AdLoadCallback(private val viewModel: OfferwallViewModel) : AdDataSource.GetAdCallback {
    override fun onAdLoaded(ad: Ad?) {
        viewModel.clearState()
        if (ad == null) {
            viewModel.postState(Error)
        } else if (ad.id == viewModel.adId) {
            viewModel.postState(Loaded)
            viewModel.adState.value = ad
        } else {
            viewModel.postState(Error)
            viewModel.postState(TitleReset())
        }
    }

    override fun onDataNotAvailable(throwable: Throwable) {
        viewModel.clearState()
        if (throwable is HttpException) {
            try {
                val vellezoError: VellezoError? = GsonBuilder().create().fromJson(
                    throwable.response()?.errorBody()?.string(), VellezoError::class.java
                )
                if (vellezoError != null) {
                    viewModel.postState(ShowDialog(vellezoError.message))
                } else {
                    viewModel.postState(Error)
                }
            } catch (ignored: IOException) {
            } catch (ignored: JsonParseException) {
                viewModel.postState(Error)
            }
        } else {
            viewModel.postState(Error)
        }
        VellezoSdk.initListener?.onError(throwable)
    }
}
