/*
 * Wraps a single integer ad id as a result object.
 */
package co.vellezo.offerwall.data

data class FindChildAdResult(
    val adId: Int
)
