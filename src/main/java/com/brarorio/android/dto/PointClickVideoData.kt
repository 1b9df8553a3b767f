/*
 * Gson maps snake_case response keys onto these read-only video ad properties.
 */
package com.brarorio.android.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor and missing JSON keys
 * keep these values.
 */
data class PointClickVideoData(
    @SerializedName("result_code")
    val resultCode: Int = 0,
    
    @SerializedName("result_message")
    val resultMessage: String = "",
    
    @SerializedName("ad_key")
    val adKey: String = "",
    
    @SerializedName("ad_name")
    val adName: String = "",
    
    @SerializedName("ad_profit")
    val adProfit: String = "",
    
    @SerializedName("ad_currency")
    val adCurrency: String = "",
    
    @SerializedName("video_url")
    val videoUrl: String = ""
) {
    override fun toString(): String {
        // Output spans two lines, with the ad fields bracketed after the result.
        return "code=$resultCode, message=$resultMessage,\nad=[key=$adKey, name=$adName, profit=$adProfit, currency=$adCurrency], video_url=$videoUrl"
    }
}
