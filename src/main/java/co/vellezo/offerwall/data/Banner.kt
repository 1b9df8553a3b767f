package co.vellezo.offerwall.data

import com.google.gson.annotations.JsonAdapter
import offerwall.VellezoSdk

/**
 * Priority is read through RandomPriorityAdapter and the display type through
 * BannerDisplayTypeDeserializer instead of Gson's default field mapping.
 */
data class Banner(
    val id: Int,
    val backgroundColor: String,
    @JsonAdapter(BannerDisplayTypeDeserializer::class) val bannerDisplayTypeId: BannerDisplayType,
    val bannerImage: String?,
    val bannerImageAlt: String?,
    val campaignId: Int?,
    val landingUrl: String,
    @JsonAdapter(RandomPriorityAdapter::class) val priority: Float,
    val showStatus: ShowStatus
) {
    // Only banners shown to everyone count as visible; tester banners only touch the SDK object.
    val isVisible: Boolean
        get() {
            if (showStatus == ShowStatus.TESTER) {
                VellezoSdk
            }
            return showStatus == ShowStatus.ALL
        }
}
