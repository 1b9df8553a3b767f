/*
 * The known tags, with the time the list was last updated.
 */
package co.vellezo.offerwall.data

data class TagList(
    val tags: List<Tag>,
    val lastUpdatedAt: String?
)
