/*
 * Models the two renderable popup forms as a sealed Parcelable hierarchy, so instances can be put
 * in a Bundle or Intent. Both forms share id, landing URL and priority. The Popup extension
 * functions build them, turning nullable server strings into empty strings or a default button
 * label.
 */
package co.vellezo.offerwall.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * - Image(이미지 팝업)
 * - Ad(광고 팝업)
 */
sealed interface PopupEntity : Parcelable {

    val id: Int
    val landingUrl: String
    val priority: Float

    /**
     * Every field here is non-null, so callers must resolve missing values before construction.
     */
    @Parcelize
    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val buttonText: String,
        val title: String,
        val subTitle: String,
        val thumbImage: String
    ) : PopupEntity

    @Parcelize
    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val popupImage: String,
        val popupImageAlt: String
    ) : PopupEntity

}
