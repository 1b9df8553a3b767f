/*
 * One event of an ad as Gson reads it, all fields non-null; value stays a String while reward is a
 * Float.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class MultiEvent (
        @SerializedName("evt_name") val name: String,
        @SerializedName("evt_val") val value: String,
        @SerializedName("evt_con") val content: String,
        @SerializedName("reward") val reward: Float
)
