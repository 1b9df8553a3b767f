/*
 * A named placement, identified by its slug, with the ads it shows.
 */
package co.vellezo.offerwall.data

data class Placement(
    val name: String,
    val slug: String,
    val ads: List<Ad>
)
