package app.util

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import app.offerwall.util.CommonUtils
import app.ui.CornerOutlineProvider

abstract class OfferUtils() {

    constructor(variant: Int) : this()

    companion object {

        @JvmStatic
        fun clipToRoundedOutline(view: AppCompatImageView, radiusDp: Int) {
            val radius = CommonUtils.dpToPx(view.context, radiusDp).toFloat()
            // The outline provider alone does not clip the drawn content; without clipToOutline
            // the image keeps square corners.
            view.clipToOutline = true
            view.outlineProvider = CornerOutlineProvider(radius, 1)
        }

        @JvmStatic
        fun createVideoDetailIntent(
            context: Context?,
            adId: Int,
            from: String?,
            videoType: String,
            ad: AOVideoAd?
        ): Intent {
            val intent = Intent(context, OfwVideoDetailActivity::class.java)
            intent.putExtra("ad_id", adId)
            intent.putExtra("from", from)
            intent.putExtra("video_type", videoType)
            intent.putExtra("ad_data", ad)
            return intent
        }

        /** Whether the device's OS version meets the ad's target minimum. */
        @JvmStatic
        fun checkOsVersion(context: Context, ad: Ad): Boolean = ad.isPassedTargetOsVer()
    }
}
