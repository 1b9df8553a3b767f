/*
 * Holds the RollingAdInfo decoded from the response's JSON "data" object.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class RollingAdListResponse(
    @SerializedName("data")
    val data: RollingAdInfo
) : BaseResponse()
