/*
 * Open error type whose code, message and dialog map to same-named JSON keys, each with a default.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

open class VellezoError(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("dialog")
    var dialog: CustomDialog? = null
)
