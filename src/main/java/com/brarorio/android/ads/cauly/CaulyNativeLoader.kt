/*
 * Loads one native ad through CaulyCustomAd and exposes it to mediation. loadAd reads the unit id
 * from the server parameters, configures and requests the ad view, and its listener either reports
 * a failure or copies the first ad map into a CaulyNativeAdItem. CaulyNativeAdMapper turns that
 * item into headline, body, image and icon, and forwards clicks and impressions back to the same
 * ad view. CaulyNativeAdImage supplies each picture from its URL.
 */
package com.brarorio.android.ads.cauly

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import com.fsn.cauly.CaulyCustomAd
import com.fsn.cauly.CaulyCustomAdListener
import com.fsn.cauly.CaulyNativeAdInfoBuilder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.squareup.picasso.Picasso

import util.DateUtils


import app.support.logging.SupportUtils

class CaulyNativeLoader(
    private val config: MediationNativeAdConfiguration,
    val callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) {

    /**
     * The first domain tags the failure raised before any request is made; the second tags every
     * failure raised after the ad view answers.
     */
    companion object {
        const val CUSTOM_EVENT_ERROR_DOMAIN = "com.google.ads.mediation.sample.customevent"
        const val SAMPLE_SDK_DOMAIN = "io.admize.sdk.android"
    }

    fun loadAd() {
        // The "parameter" value is the unit id passed to the info builder; if it is null or empty,
        // the load fails at once and no request is sent.
        val serverParameter = config.serverParameters.getString("parameter")
        if (serverParameter.isNullOrEmpty()) {
            callback.onFailure(
                AdError(
                    101,
                    "Ad unit id is empty",
                    CUSTOM_EVENT_ERROR_DOMAIN
                )
            )
            return
        }

        val adRequest = config.context
        val adOption = CaulyNativeAdInfoBuilder(serverParameter).build()

        val adView = CaulyCustomAd(adRequest)
        adView.setAdInfo(adOption)

        // The listener is attached before requestAd so the result reaches the mediation callback;
        // shown and clicked events are ignored here because the mapper reports them.
        adView.setCustomAdListener(object : CaulyCustomAdListener {
            override fun onShowedAd() {
            }

            override fun onClikedAd() {
            }

            override fun onFailedAd(errorCode: Int, errorMsg: String) {
                SupportUtils.logDebug("[${errorCode}] ${errorMsg}")

                // Translate Cauly error codes into AdMob error codes
                var code = 0
                // Unlisted codes stay 0. For example, an error code of 400 becomes 1, while 300
                // would stay 0.
                when (errorCode) {
                    200 -> code = 3
                    400 -> code = 1
                    500 -> code = 2
                }
                callback.onFailure(
                    AdError(code,
                        errorMsg,
                        SAMPLE_SDK_DOMAIN)
                )
            }

            override fun onLoadedAd(isChargeableAd: Boolean) {
                // Only the first entry of adsList is used; a null list or a null first entry
                // becomes an empty map, so both fail below like an empty map.
                var adsList: Map<String, Any?>? = adView.adsList?.firstOrNull()
                if (adsList == null)
                    adsList = emptyMap()

                if (adsList.isEmpty()) {
                    callback.onFailure(AdError(3, "Ad Loaded, but adsList is null or empty", SAMPLE_SDK_DOMAIN))
                    SupportUtils.logDebug("Ad Loaded but adsList is empty")
                    return
                }

                val item = CaulyNativeAdItem()
                with (item) {
                    // Each value is cast to a nullable String, so a missing key gives null; note
                    // the map keys "subtitle" and "image_content_type" differ from the field
                    // names.
                    id = adsList["id"] as String?
                    image = adsList["image"] as String?
                    linkUrl = adsList["linkUrl"] as String?
                    subTitle = adsList["subtitle"] as String?
                    description = adsList["description"] as String?
                    icon = adsList["icon"] as String?
                    imageContentType = adsList["image_content_type"] as String?
                }

                // The mapper keeps the ad view so later clicks and impressions can be sent back to
                // it.
                val mapper = CaulyNativeAdMapper(adView, item)
                // The impression is reported by the SDK when the ad view is shown, not when the
                // mapper is returned.
                callback.onSuccess(mapper)
            }
        })
        adView.requestAd(3)
    }

    /**
     * All mapping happens in init, so it is built only after a successful load with a filled item.
     */
    class CaulyNativeAdMapper(private val adView: CaulyCustomAd, private val item: CaulyNativeAdItem) : UnifiedNativeAdMapper() {
        init {
            // A missing subtitle or description becomes an empty string rather than null.
            headline = item.subTitle ?: ""
            body = item.description ?: ""

            // With both flags false, the mediation SDK tracks impressions and clicks itself and
            // then calls recordImpression and handleClick below.
            overrideImpressionRecording = false
            overrideClickHandling = false

            // This throws if the ad view has no context; the same context is used for image
            // loading.
            val context = adView.context!!
            setImages(listOf(
                CaulyNativeAdImage(context, item.image, 1.0)
            ))
            // The main image and the icon both use scale 1.0, and a null URL is still wrapped.
            icon = CaulyNativeAdImage(context, item.icon, 1.0)
        }

        override fun handleClick(view: View) {
            super.handleClick(view)
            // After the base handling, the ad's link is opened through DateUtils; linkUrl is null
            // if the ad map lacked it.
            DateUtils.openBrowser(adView.context, item.linkUrl)
        }

        override fun recordImpression() {
            super.recordImpression()
            // The ad's id is reported back to the ad view here, which is the only place id is
            // read.
            adView.sendImpressInform(item.id)
        }
    }

    class CaulyNativeAdImage(private val context: Context, private val url: String?, private val scale: Double): NativeAd.Image() {
        /**
         * A null URL yields Uri.EMPTY instead of failing.
         */
        override fun getUri(): Uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        /**
         * The bitmap is fetched with Picasso's synchronous get on each call and wrapped with the
         * context's resources.
         */
        override fun getDrawable(): Drawable = BitmapDrawable(context.resources, Picasso.get().load(url).get())
        override fun getScale(): Double = scale
    }
}
