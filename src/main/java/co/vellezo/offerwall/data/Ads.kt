/*
 * Pairs the list of ads with the list of tabs.
 */
package co.vellezo.offerwall.data

data class Ads(
    val ads: List<Ad>,
    val tabs: List<Tab>
)
