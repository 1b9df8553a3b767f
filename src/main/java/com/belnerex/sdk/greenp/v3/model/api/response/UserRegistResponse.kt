/*
 * Maps the response's data object onto RegistEntry, beside BaseResponse's fields.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class UserRegistResponse (

    @SerializedName("data") val data: RegistEntry
) : BaseResponse()
