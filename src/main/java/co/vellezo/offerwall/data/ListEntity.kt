package co.vellezo.offerwall.data

/** What one tab page shows: its ads, its tags and the banners of the carousel. */
data class ListEntity(
    val ads: List<Ad>,
    val tags: List<Tag>,
    val listDisplays: List<BannerEntity>
)
