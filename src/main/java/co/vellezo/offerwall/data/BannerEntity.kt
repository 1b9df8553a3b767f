package co.vellezo.offerwall.data

/**
 * Because the interface is sealed, a `when` over Ad and Image is exhaustive. Both share id,
 * priority and landingUrl.
 */
sealed interface BannerEntity {
    val id: Int
    val priority: Float
    val landingUrl: String

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val backgroundColor: String,
        val iconImage: String,
        val title: String,
        val subTitle: String
    ): BannerEntity

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val bannerImage: String,
        val bannerImageAlt: String,
        val backgroundColor: String
    ): BannerEntity
}
