/*
 * Holds the share link the server returned; url may be null.
 */
package co.vellezo.offerwall.data

data class ShareLinkResult(
    val url: String?
)
