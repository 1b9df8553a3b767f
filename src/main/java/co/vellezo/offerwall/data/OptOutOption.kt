package co.vellezo.offerwall.data

/** How a user may opt out of an ad, as the server sends it. */
data class OptOutOption(
    val type: String?,
    val url: String?
)
