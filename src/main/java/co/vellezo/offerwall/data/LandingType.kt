package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/**
 * Values map from the JSON strings "0" and "1", not from ordinals.
 */
enum class LandingType {
    @SerializedName("0")
    EXTERNAL,
    @SerializedName("1")
    IN_APP_BROWSER
}
