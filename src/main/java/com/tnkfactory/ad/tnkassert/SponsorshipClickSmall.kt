/*
 * Holds one sponsorship click (ids, referring tab, integer rank) and renders it as JSON under the
 * document name sponsorshipclicksmall.
 */
package com.tnkfactory.ad.tnkassert

data class SponsorshipClickSmall(
    val userId: String,
    val unitId: String,
    val itemId: String,
    val creativesId: String,
    val refererTab: String,
    val rank: Int
    ) : AssertData() {

    override val docName: String
        get() {
            return "sponsorshipclicksmall"
        }

    override fun postData(): String {
        // Only rank is left unquoted, so it is the one numeric field in the body.
        return """
            {
                "userId": "$userId",
                "unitId": "$unitId",
                "itemId": "$itemId",
                "creativesId": "$creativesId",
                "refererTab": "$refererTab",
                "rank": $rank
            }
        """.trimIndent()
    }
}
