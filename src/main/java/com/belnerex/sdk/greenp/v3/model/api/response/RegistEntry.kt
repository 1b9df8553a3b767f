/*
 * Two registration fields, both kept as strings; the JSON key sex maps to gender.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class RegistEntry(
        @SerializedName("age") val age: String,
        @SerializedName("sex") val gender: String
)
