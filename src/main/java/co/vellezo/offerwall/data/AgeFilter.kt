/*
 * Mutable age range whose bounds default to Int's extreme values.
 */
package co.vellezo.offerwall.data

data class AgeFilter(
    var from: Int = Int.MIN_VALUE,
    var to: Int = Int.MAX_VALUE,
)
