/*
 * Carries ads_idx, fixed at construction, with optional app_uniq_key and direct; setRequired fills
 * only the shared identity fields and leaves these as given.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

/**
 * 광고 참여 전송 객체
 */
data class AdJoinParamBase(
    @SerializedName("ads_idx")
    val adidx: String,
    @SerializedName("app_uniq_key")
    var appUniqKey: String? = null,
    @SerializedName("direct")
    var direct: String? = null
) : BaseRequestParam() {
    override fun setRequired(id: Identity) {
        super.setRequired(id)
    }
}
