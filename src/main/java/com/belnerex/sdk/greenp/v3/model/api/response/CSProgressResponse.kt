/*
 * Gson target that adds to BaseResponse the inquiry entries read from the data key.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class CSProgressResponse (
    @SerializedName("data") val dataList: List<CSProgressEntry>
) : BaseResponse()
