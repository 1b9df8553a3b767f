/*
 * Holds nullable tab-view image, icon and text fields and maps them to a BrandBannerEntity.
 */
package co.vellezo.offerwall.data

data class TabViewItems(
    val mainImage: String?,
    val mainImageAlt: String?,
    val iconImage: String?,
    val iconImageAlt: String?,
    val title: String?,
    val description: String?
) {
    /**
     * Null fields become empty strings, and both alt texts are dropped.
     */
    fun toBrandBannerEntity(): BrandBannerEntity {
        return BrandBannerEntity(
            mainImage.orEmpty(),
            iconImage.orEmpty(),
            title.orEmpty(),
            description.orEmpty()
        )
    }
}
