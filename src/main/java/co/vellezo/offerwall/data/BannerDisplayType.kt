/*
 * Display kinds for banners; Gson maps JSON names "1" and "2", and NONE has no serialized name.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class BannerDisplayType {
    NONE,
    @SerializedName("1") POPUP_IMAGE_ONLY,
    @SerializedName("2") AD_RESOURCE
}
