/*
 * Pairs a current count with its total, for example 3 of 10.
 */
package co.vellezo.offerwall.data

data class Progress(
    val totalCount: Int,
    val currentCount: Int
)
