/*
 * The server's list of placements, each carrying its own ads.
 */
package co.vellezo.offerwall.data

data class PlacementList(
    val placements: List<Placement>
)
