/*
 * Applies the result of one ad detail request from AdParticipator.loadAd to the presenter's
 * fragment. If the loaded ad's id matches the presenter's adId, a video ad replaces the screen
 * with the video detail activity, and any other ad is stored on the presenter and bound to the
 * view. If the id does not match, the retry view is shown. For failures, an HTTP error body is
 * parsed into a VellezoError for the fragment, while any other error flags the presenter and shows
 * the retry view.
 */
package offerwall.detail

import android.content.Intent
import android.view.View
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.toVideoAd
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import offerwall.VellezoSdk
import app.util.OfferUtils
import retrofit2.HttpException

class AdLoadCallback(val presenter: AdParticipator, val placement: String) : AdDataSource.GetAdCallback {
    override fun onAdLoaded(ad: Ad?) {
        with(presenter) {
            val fragment = view as OfferwallDetailFragment
            // Results that arrive after the fragment is detached, or that carry no ad, are dropped
            // so no view is touched.
            if(!fragment.isAdded || ad == null) return
            if(ad.id == adId) {
                this.hasError = false
                fragment.apply {
                    retryView?.visibility = View.GONE
                    retryView = null
                    if(ad.adDetailVideo != null) {
                        // Video ads are shown by the video detail screen instead
                        val videoAd = ad.toVideoAd()
                        val intent = OfferUtils.createVideoDetailIntent(requireContext(), videoAd.id, placement, videoAd.adDetailVideo.orientation.name, videoAd).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                        startActivity(intent)
                        // The current activity is finished so only the video screen remains, and
                        // presenter.ad is left unset on this path.
                        requireActivity().finish()
                    } else {
                        this@with.ad = ad
                        fragment.bindAd(ad)
                    }
                }
            } else {
                fragment.apply {
                    showRetryView()
                    setActionBarTitle("")
                }
            }
        }
    }

    override fun onDataNotAvailable(error: Throwable) {
        with(presenter) {
            val fragment = view as OfferwallDetailFragment
            if(!fragment.isAdded) return
            if(error is HttpException) {
                val response = error.response()
                val gson = GsonBuilder().create()
                try {
                    // Gson returns null for a missing body, so nothing is shown in that case.
                    // Bodies that are unreadable or malformed are swallowed by the catches, and
                    // hasError is not changed for HTTP errors.
                    val vellezoError: VellezoError? = gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)
                    if(vellezoError != null) fragment.onError(vellezoError)
                } catch(e: IOException) {
                } catch(e: JsonParseException) {}
            } else {
                hasError = true
                fragment.showRetryView()
            }
            // Every failure that gets past the isAdded check is forwarded to the SDK listener,
            // whether it is an HTTP error or not.
            VellezoSdk.initListener?.onError(error)
        }
    }
}
