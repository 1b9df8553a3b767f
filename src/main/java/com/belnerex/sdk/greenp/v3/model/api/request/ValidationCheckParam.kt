/*
 * Request body that sends grpKey as "grp_key" for a validation check.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

data class ValidationCheckParam(
        @SerializedName("grp_key")
        val grpKey: String
): BaseRequestParam() {
    /**
     * Only delegates, so the inherited required fields are the only additions.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
    }
}
