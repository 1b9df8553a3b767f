package co.vellezo.offerwall.data

/**
 * Because the interface is sealed, a `when` over Ad and Image is exhaustive. Both share id,
 * priority and landingUrl.
 */
sealed interface BannerEntity {
    val id: Int
    val priority: Float
    val landingUrl: String

    /** The ad a banner of an ad shows, null for an image banner. */
    val item: co.vellezo.offerwall.data.Ad? get() = null
    val url: String get() = landingUrl
    val name: String
    val analyticsEventName: String get() = "banner"

    /** A banner whose ad has a video opens the video screen, any other its landing. */
    val landingType: LandingType
        get() = if (item?.adDetailVideo != null) LandingType.ITEM_DETAIL else LandingType.EXTERNAL

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val backgroundColor: String,
        val iconImage: String,
        val title: String,
        val subTitle: String
    ): BannerEntity {
        override var item: co.vellezo.offerwall.data.Ad? = null
        override val name get() = title
    }

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val bannerImage: String,
        val bannerImageAlt: String,
        val backgroundColor: String
    ): BannerEntity {
        override val name get() = bannerImageAlt
    }
}
