/*
 * Maps the response's data object onto SettingEntry, beside BaseResponse's fields.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class SettingResponse (

    @SerializedName("data") val data: SettingEntry
) : BaseResponse()
