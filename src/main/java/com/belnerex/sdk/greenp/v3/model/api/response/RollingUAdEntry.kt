/*
 * Keeps only the string read from the JSON ads_img key.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class RollingUAdEntry(
        @SerializedName("ads_img")
        val actionImageUrl : String
)
