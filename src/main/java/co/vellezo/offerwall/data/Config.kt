/*
 * Holds one named setting, with its value and type kept as text.
 */
package co.vellezo.offerwall.data

data class Config(
    val name: String,
    val value: String,
    val type: String
)
