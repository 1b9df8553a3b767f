/*
 * Lists popup display kinds; Gson reads JSON "1" and "2" as the two concrete kinds.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class PopupDisplayType {
    NONE,

    @SerializedName("1")
    POPUP_IMAGE_ONLY,

    @SerializedName("2")
    AD_RESOURCE
}
