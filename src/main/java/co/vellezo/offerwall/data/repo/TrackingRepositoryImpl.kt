/*
 * Forwards tracking events and flushes to the remote data source, swallowing any Exception thrown.
 */
package co.vellezo.offerwall.data.repo

import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource

internal class TrackingRepositoryImpl(
    private val trackingRemoteDataSource: TrackingRemoteDataSource
) : TrackingRepository {
    override fun flush() {
        try {
            trackingRemoteDataSource.flush()
        } catch (_: Exception) {
            // ignore
        }
    }

    override fun track(page: String, name: String, info: Map<String, Any>?) {
        try {
            // For example, page "home" and name "tap" give "home::tap::event".
            val key = "$page::$name::event"
            // Null info sends no attributes.
            val attributes = info?.mapToArray() ?: emptyArray()
            trackingRemoteDataSource.trackAttributes(key, "", *attributes)
        } catch (_: Exception) {
            // ignore
        }
    }

    /**
     * Flattens entries into alternating key and value items, so {a=1, b=2} becomes [a, 1, b, 2].
     */
    private fun Map<String, Any>.mapToArray(): Array<Any?> {
        return mutableListOf<Any?>().also { list ->
            forEach {
                list.add(it.key)
                list.add(it.value)
            }
        }.toTypedArray()
    }
}
