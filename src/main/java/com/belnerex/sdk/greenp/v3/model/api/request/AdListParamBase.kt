/*
 * Carries ad list filters: category, subcategory, keyword, sort order, page, limit and the ob
 * value held as refresh, each null until set.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

/**
 * 광고 목록 전송 객체
 */
data class AdListParamBase(
    @SerializedName("advid")
    var adid: String? = null,
    @SerializedName("cate")
    var cate: String? = null,
    @SerializedName("sub_cate")
    var subCate: String? = null,
    @SerializedName("sch_keyword")
    var keyword: String? = null,
    @SerializedName("orderby")
    var sort: String? = null,
    @SerializedName("page")
    var page: String? = null,
    @SerializedName("limit")
    var limit: String? = null,
    @SerializedName("ob")
    var refresh: String? = null
) : BaseRequestParam() {

    /**
     * Overwrites advid with the identity's adid, so a value given to the constructor does not
     * survive this call.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
        adid = id.adid
    }
}
