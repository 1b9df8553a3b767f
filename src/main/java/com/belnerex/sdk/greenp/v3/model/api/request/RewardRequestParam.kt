/*
 * Reward request body naming an ad by its index, with an optional package name.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

data class RewardRequestParam(
    @SerializedName("ads_idx")
    val adidx: String,
    @SerializedName("package")
    var packageName: String? = null
): BaseRequestParam() {
    /**
     * Only delegates to the base, so setRequired adds nothing here.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
    }
}
