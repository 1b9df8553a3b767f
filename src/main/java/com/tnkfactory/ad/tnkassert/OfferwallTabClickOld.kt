/*
 * Carries a user id, unit id, eight integer tab values and a referring tab, and turns them into a
 * JSON object string filed under the document name offerwalltabclick through the docName and
 * postData overrides of AssertData.
 */
package com.tnkfactory.ad.tnkassert

data class OfferwallTabClickOld(
    val userId: String,
    val unitId: String,
    val freeChargingStation1: Int,
    val freeChargingStation2: Int,
    val freeChargingStation3: Int,
    val freeChargingStation4: Int,
    val participationList1: Int,
    val participationList2: Int,
    val participationList3: Int,
    val participationList4: Int,
    val refererTab: String,
) : AssertData() {

    override val docName: String
        get() {
            return "offerwalltabclick"
        }

    override fun postData(): String {
        // Strings are quoted and integers written bare so they stay JSON numbers; trimIndent
        // strips the shared indent and the blank first and last lines, so the text starts at the
        // brace.
        return """
            {
                "userId": "$userId",
                "unitId": "$unitId",
                "freeChargingStation1": $freeChargingStation1,
                "freeChargingStation2": $freeChargingStation2,
                "freeChargingStation3": $freeChargingStation3,
                "freeChargingStation4": $freeChargingStation4,
                "participationList1": $participationList1,
                "participationList2": $participationList2,
                "participationList3": $participationList3,
                "participationList4": $participationList4,
                "refererTab": "$refererTab"
            }
        """.trimIndent()
    }
}
