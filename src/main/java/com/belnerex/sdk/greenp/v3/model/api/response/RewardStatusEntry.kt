/*
 * Maps one reward entry from JSON via Gson, taking each field from the snake_case key named in its
 * annotation; dates and status stay raw strings, unparsed.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class RewardStatusEntry(
        @SerializedName("ads_icon_img")
        val adIconImage : String,
        @SerializedName("ads_reward_price")
        val rewardPrice : Float,
        @SerializedName("ads_price_type")
        val rewardType : String,
        @SerializedName("join_day")
        val joinDate : String,
        @SerializedName("rwd_day")
        val rewardedDate : String,
        @SerializedName("rwd_status")
        val progressStatus : String
):AdBase()
