/*
 * Gson request body carrying age and gender, with adid supplied from Identity.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

/**
 * age and gender have no defaults, so callers must pass them, even as null.
 */
data class EtcInfoRegistParam (
        @SerializedName("advid")
        var adid: String? = null,
        @SerializedName("age")
        var age: String?,
        @SerializedName("sex")
        var gender: String?
): BaseRequestParam() {
    /**
     * Overwrites any constructor adid with Identity's advertising id.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
        adid = id.adid
    }
}
