/*
 * Event record for a sponsorship detail being shown, serialized as JSON text under its docName.
 */
package com.tnkfactory.ad.tnkassert

data class SponsorshipDetailShow(
    val userId: String,
    val unitId: String,
    val itemId: String,
    val creativesId: String,//크리에이티브ID
    val refererTab: String,
    val rank: Int,
    val area: String
) : AssertData() {

    override val docName: String get() {
        return "sponsorshipdetailshow"
    }

    override fun postData(): String {

        // String fields are quoted as they are and rank is written as a bare number.
        return """
            {
                "userId": "$userId",
                "unitId": "$unitId",
                "itemId": "$itemId",
                "creativesId": "$creativesId",
                "refererTab": "$refererTab",
                "rank": $rank,
                "area": "$area"
            }
        """.trimIndent()
    }
}
