/*
 * Settings request body; it does not extend BaseRequestParam, so it has no setRequired step.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.google.gson.annotations.SerializedName

data class SettingParam(
        @SerializedName("appcode")
        val appCode: String,
        @SerializedName("pcm")
        val childMode: String
)
