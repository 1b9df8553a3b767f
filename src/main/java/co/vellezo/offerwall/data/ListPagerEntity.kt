package co.vellezo.offerwall.data

/** What the offerwall pager shows: all ads, the tabs and the popups. */
data class ListPagerEntity(
    val ads: List<Ad>,
    val tabs: List<Tab>,
    val popupEntities: List<PopupEntity>
)
