/*
 * A tag that ads can be filtered by: its id, slug and display name.
 */
package co.vellezo.offerwall.data

data class Tag(
    val id: Int,
    val slug: String,
    val name: String
)
