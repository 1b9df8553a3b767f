package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * Each entry also carries "ads_idx" and "ads_name" from AdBase, so no field here may reuse those
 * JSON keys. Gson does not enforce Kotlin nullability: a key missing from the response can leave a
 * non-null-typed field null. multiCurrentCount counts steps done out of multiTotalCount, and
 * multiEvent stays null when the response lacks "ads_multi_event".
 */
data class AdEntry(
  /** 패키지명  */
  @SerializedName("ads_package") val adPackage: String?,
  /** ad icon image url.  */
  @SerializedName("ads_icon_img") val adIconImage: String,
  /** ad feed-size image url.  */
  @SerializedName("ads_feed_img") val adFeedImage: String,
  /** biggest image url.  */
  @SerializedName("ads_img_720") val adBiggerImage: String,
  /** medium-size image url.  */
  @SerializedName("ads_img_640") val adMediumImage: String?,
  /** smallest image url.  */
  @SerializedName("ads_img_312") val adSmollImage: String,
  /** joining information. it should contains what can we do for earning a reward and etc.  */
  @SerializedName("ads_summary") val adJoinInfo: String,
  /** reward value for ad.  */
  @SerializedName("ads_reward_price") val adRewardPrice: Float,
  /** OS type.  */
  @SerializedName("ads_os_type") val adOsType: String,
  /** display type.  */
  @SerializedName("ads_type") val adType: String,
  /** display sub type.  */
  @SerializedName("ads_sub_type") val adSubType: String?,
  /** ad category.  */
  @SerializedName("ads_cate") val adCate: String,
  /** ad sub category.  */
  @SerializedName("ads_sub_cate") val adSubCate: String,
  /** price type.  */
  @SerializedName("ads_price_type") val adPriceType: String,
  /** a short message for joining event.  */
  @SerializedName("ads_brief_txt") val adJoinShortInfo: String,
  /** 리워드가 아닌, 판매가격  */
  @SerializedName("ads_sale_price") val adSalePrice: Int,
  /** turn type.  */
  @SerializedName("ads_turn_type") val turnType: String,
  /** 전체 단계 */
  @SerializedName("ads_multi_tot_cnt")  val multiTotalCount: Int,
  /** 진행한 단계 */
  @SerializedName("ads_multi_succ_cnt")  val multiCurrentCount: Int,
  /** 멀티 이벤트 정보  */
  @SerializedName("ads_multi_event") var multiEvent: List<MultiEvent>? = null

) : AdBase()
