package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/** 광고 참여 정보를 담는 클래스  */
data class AdJoinResponse(
  /** url to move to get a earn rewards. */
  @SerializedName("url") val moveUrl: String) : BaseResponse()
