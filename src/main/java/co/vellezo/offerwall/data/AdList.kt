/*
 * Holds a list of ads together with lists of tabs and tags.
 */
package co.vellezo.offerwall.data

data class AdList(
    val ads: List<Ad>,
    val tabs: List<Tab>,
    val tags: List<Tag>
)
