/*
 * Wraps the popup list found under the "popups" key of the JSON.
 */
package co.vellezo.offerwall.data

data class Popups(
    val popups: List<Popup>,
)
