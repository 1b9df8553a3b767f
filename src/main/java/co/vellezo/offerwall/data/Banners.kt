/*
 * Wraps banners and turns a Banner into a BannerEntity, taking the landing URL as an argument.
 */
package co.vellezo.offerwall.data

data class Banners(
    val banners: List<Banner>,
)

/**
 * Sets the ad as item, so a video ad lands on ITEM_DETAIL.
 */
fun Banner.toAdBannerEntity(ad: Ad, landingUrl: String) =
    BannerEntity.Ad(
        id,
        landingUrl,
        priority,
        backgroundColor,
        ad.iconImage ?: "",
        ad.title ?: "",
        ad.subtitle4 ?: ""
    ).apply { item = ad }

fun Banner.toImageBannerEntity(landingUrl: String) =
    BannerEntity.Image(
        id,
        landingUrl,
        priority,
        bannerImage ?: "",
        bannerImageAlt ?: "",
        backgroundColor
    )
