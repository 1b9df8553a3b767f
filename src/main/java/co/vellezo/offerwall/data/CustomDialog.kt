/*
 * Carries dialog content that Gson maps from the snake_case keys in SerializedName; the negative
 * button and positive callback URL are nullable and can be reassigned.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

open class CustomDialog(
        @SerializedName("type")
        val type: String = "alert",
        @SerializedName("message")
        val message: String = "",
        @SerializedName("positive_button")
        val positiveButton: String = "\ud655\uc778",
        @SerializedName("negative_button")
        var negativeButton: String?,
        @SerializedName("positive_callback_url")
        var positiveCallbackUrl: String?
)
