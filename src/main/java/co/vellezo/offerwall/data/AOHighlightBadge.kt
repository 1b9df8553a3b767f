/*
 * Plain value pairing a badge's color string with its text.
 */
package co.vellezo.offerwall.data

data class AOHighlightBadge(
    val color: String,
    val text: String
)
