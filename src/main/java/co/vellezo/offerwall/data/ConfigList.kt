/*
 * Groups configuration entries with a last-updated stamp kept as raw text.
 */
package co.vellezo.offerwall.data

data class ConfigList(
    val configs: List<Config>,
    val last_updated_at: String
)
