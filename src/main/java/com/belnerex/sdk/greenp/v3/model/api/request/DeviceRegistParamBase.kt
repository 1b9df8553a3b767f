/*
 * Device registration body sent through Gson; all five fields are non-null and fixed at
 * construction, and it uses BaseRequestParam's setRequired unchanged.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.google.gson.annotations.SerializedName

internal data class DeviceRegistParamBase (
        @SerializedName("advid")
        val adid: String,
        @SerializedName("os")
        val osType: String,
        @SerializedName("brand")
        val deviceBrand: String,
        @SerializedName("model")
        val deviceModel: String,
        @SerializedName("sdk_ver")
        val sdkVersion: String
): BaseRequestParam()
