package co.vellezo.offerwall.data

/** The answer to a participation: the click key, the landing address and the complete delay in seconds. */
data class Participate(
    val clickKey: String?,
    val completeDelayTime: Long?,
    val landingUrl: String?
)
