/*
 * Display types that Gson maps from the JSON strings "1" and "2".
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class AdListDisplayType {
    @SerializedName("1")
    NORMAL,
    @SerializedName("2")
    BRAND
}
