package com.belnerex.sdk.greenp.v3.model.api.request

import com.google.gson.annotations.SerializedName

/**
 * 광고 상태 전송 객체
 */
data class AdStatusParam(
    @SerializedName("advid")
    val adid: String,
    @SerializedName("type")
    val type: String
) : BaseRequestParam()
