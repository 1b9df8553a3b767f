/*
 * Holds the image, icon, title and description text for a brand banner.
 */
package co.vellezo.offerwall.data

data class BrandBannerEntity(
    val mainImage: String,
    val iconImage: String,
    val title: String,
    val description: String
)
