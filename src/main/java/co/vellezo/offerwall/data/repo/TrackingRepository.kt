package co.vellezo.offerwall.data.repo

/** Records what the user does on the offerwall's screens. */
interface TrackingRepository {
    fun flush()
    fun track(page: String, name: String, info: Map<String, Any>? = null)
}
