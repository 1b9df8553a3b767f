/*
 * Adds to BaseResponse a list of AdEntry read from the data key.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class ReachableCSResponse(
        @SerializedName("data") val dataList: List<AdEntry>
) : BaseResponse()
