/*
 * Declares the remote side of tracking: events with attributes, the two ids, and flush.
 */
package co.vellezo.offerwall.data.source.remote

interface TrackingRemoteDataSource {
    fun trackAttributes(eventName: String, parent: String, vararg objs: Any?)
    fun setNUid(nUid: String?)
    fun setNAdvertisingId(nAdvertisingId: String?)
    fun flush()
}
