package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/** 실행 인증 정보를 담는 클래스  */
data class AdJoinSelfReviewResponse(
  /** key for get a earn rewards.  */
  @SerializedName("grp_key") val grpKey: String,
  @SerializedName("time") val time: Int,
  /** preview url. */
  @SerializedName("url") val presentUrl: String) : BaseResponse()
