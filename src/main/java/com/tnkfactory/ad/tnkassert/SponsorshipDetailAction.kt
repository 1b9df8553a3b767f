/*
 * Event record for an action on a sponsorship detail, sent as a JSON text body under its docName.
 */
package com.tnkfactory.ad.tnkassert

data class SponsorshipDetailAction(
    val userId: String,
    val unitId: String,
    val itemId: String,
    val creativesId: String,//크리에이티브ID
    val refererTab: String,
    val itemTitleKey: String,
    val itemAdType: String,
    val tabNameKey: String,
    val rank: Int,
    val area: String
) : AssertData() {

    /**
     * The fixed document name for this event kind.
     */
    override val docName: String get() {
        return "sponsorshipdetailaction"
    }

    override fun postData(): String {

        // Field values are inserted between quotes as they are, and rank goes in unquoted as a
        // number, so rank 3 gives "rank": 3. trimIndent strips the template's shared indentation.
        return """
            {
                "userId": "$userId",
                "unitId": "$unitId",
                "itemId": "$itemId",
                "creativesId": "$creativesId",
                "refererTab": "$refererTab",
                "itemTitleKey": "$itemTitleKey",
                "itemAdType": "$itemAdType",
                "tabNameKey": "$tabNameKey",
                "rank": $rank,
                "area": "$area"
            }
        """.trimIndent()
    }
}
