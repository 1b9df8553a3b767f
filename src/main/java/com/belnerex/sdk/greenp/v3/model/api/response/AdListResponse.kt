package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/** server-response class for 리워드광고 상품 노출  */
data class AdListResponse(
  /** total reward. */
  @SerializedName("tot_reward") val totalReward: Int,
  /** total page count.  */
  @SerializedName("tot_page") val totalPage: Int,
  /** response로 받은 페이지 값.  */
  @SerializedName("now_page") val currentPage: Int,
  /** advertise each item on screen.  */
  @SerializedName("data") val adData: List<AdEntry>
) : BaseResponse()
