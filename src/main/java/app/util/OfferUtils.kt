/*
 * Static helpers for offer screens: range and argument checks that throw on bad input, a
 * null-aware comparison, rounded clipping for image views, and building the intent that opens the
 * video detail screen. Each works alone, with no shared state and no required call order.
 */
package app.util

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import app.offerwall.util.CommonUtils
import app.ui.CornerOutlineProvider
import kotlin.math.max

abstract class OfferUtils() {

    constructor(variant: Int) : this()

    companion object {

        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so fromIndex -1 with toIndex 5 throws
            // IndexOutOfBoundsException; fromIndex equal to toIndex passes as an empty range.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun requireNonNegative(value: Int, field: String) {
            require(value >= 0) { "$field cannot be negative but was: $value" }
        }

        @JvmStatic
        fun clipToRoundedOutline(view: AppCompatImageView, radiusDp: Int) {
            val radius = CommonUtils.dpToPx(view.context, radiusDp).toFloat()
            // Clipping must be switched on for the provider's outline to crop the image; the
            // radius was converted from dp to pixels first.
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
            // Each value goes under a fixed string key; from and ad are put even when null.
            intent.putExtra("ad_id", adId)
            intent.putExtra("from", from)
            intent.putExtra("video_type", videoType)
            intent.putExtra("ad_data", ad)
            return intent
        }

        @JvmStatic
        fun maxOf(i: Int, vararg va: Int): Int {
            // With no extra values the first argument comes back unchanged; maxOf(3, 7, 5) gives
            // 7.
            var result = i
            for (i1 in va.indices) {
                result = max(result, va[i1])
            }
            return result
        }

        @JvmStatic
        fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
            // The identity check also covers both being null, giving 0; otherwise null sorts
            // first, so compareNullable(null, 3) gives -1 and compareNullable(3, null) gives 1.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /** Whether the device's OS version meets the ad's target minimum. */
        @JvmStatic
        fun checkOsVersion(context: Context, ad: Ad): Boolean = ad.isPassedTargetOsVer()
    }
}
