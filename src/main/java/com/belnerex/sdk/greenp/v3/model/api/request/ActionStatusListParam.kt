/*
 * Carries advid, a start and end date, page and limit on top of the shared identity fields, and
 * the extra fields stay null until set.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

data class ActionStatusListParam(
    @SerializedName("advid")
    var adid: String? = null,
    @SerializedName("sdate")
    var startDate: String? = null,
    @SerializedName("edate")
    var endDate: String? = null,
    @SerializedName("page")
    var page: String? = null,
    @SerializedName("limit")
    var limit: String? = null
) : BaseRequestParam() {

    /**
     * Also fills advid from the identity.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
        adid = id.adid
    }
}
