/*
 * Gson request body for a customer-support inquiry, with each field sent under its @SerializedName
 * key and every field nullable so it can be filled in bit by bit.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.SerializedName

data class CsRegistParam(
    @SerializedName("advid")
    var adid: String? = null,
    @SerializedName("ads_idx")
    var adidx: String? = null,
    // 작성자
    @SerializedName("q_name")
    var poster: String? = null,
    // 연락처 ( 이메일 or 휴대폰번호 )
    @SerializedName("q_email")
    var email: String? = null,
    // 전화번호
    @SerializedName("q_mobile")
    var mobile: String? = null,
    // 내용
    @SerializedName("q_con")
    var content: String? = null,
    // 파일명 (첨부파일)
    @SerializedName("q_file")
    var file: String? = null,
    @SerializedName("q_type")
    var type: String? = null
): BaseRequestParam() {
    /**
     * After the inherited required fields are set, the advertising id is copied from Identity, so
     * any adid passed to the constructor is overwritten.
     */
    override fun setRequired(id: Identity) {
        super.setRequired(id)
        adid = id.adid
    }
}
