/*
 * One filter option with key, name and alias; its order integer is only stored here, and nothing
 * here sorts by it.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class Filter(
        @SerializedName("key") val adminCode: String,
        @SerializedName("name") val adminName: String,
        @SerializedName("alias") var aliasName: String,
        @SerializedName("order") var order: Int
)
