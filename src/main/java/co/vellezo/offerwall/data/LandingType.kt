package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

/**
 * Values map from the JSON strings "0" and "1", not from ordinals. ITEM_DETAIL and COMMERCE_PRODUCT
 * have no JSON string: the list gives ITEM_DETAIL to a banner whose ad has a video.
 */
enum class LandingType {
    @SerializedName("0")
    EXTERNAL,
    @SerializedName("1")
    IN_APP_BROWSER,
    ITEM_DETAIL,
    COMMERCE_PRODUCT
}
