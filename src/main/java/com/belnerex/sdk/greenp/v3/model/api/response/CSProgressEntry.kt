/*
 * Holds one customer-support inquiry as Gson reads it from the JSON keys named in each
 * @SerializedName, pairing the question, its answer and the related ad's reward details.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * Only idx is non-null, and every other field is nullable, so callers must handle absent keys.
 * Dates stay raw strings and rewardPrice is a Float; nothing here parses them further.
 */
data class CSProgressEntry (
        @SerializedName("q_idx") val idx: String,
        @SerializedName("ads_icon_img") val adIconImage: String?,
        @SerializedName("ads_summary") val adInfo: String?,
        @SerializedName("ads_reward_price") val rewardPrice: Float?,
        @SerializedName("ads_price_type") val rewardType: String?,
        @SerializedName("app_uid") val appUserId: String?,
        @SerializedName("q_mobile") val phoneNumber: String?,
        @SerializedName("q_name") val userName: String?,
        @SerializedName("q_con") val csContent: String?,
        @SerializedName("q_regdate") val csDate: String?,
        @SerializedName("q_status") val progressStatus: String?,
        @SerializedName("q_ans_con") val answer: String?,
        @SerializedName("q_ansdate") val answerDate: String?
): AdBase()
