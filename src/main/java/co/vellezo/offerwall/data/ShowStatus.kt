/*
 * Gson maps the JSON value "0" to ALL and "1" to TESTER.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class ShowStatus {
    @SerializedName("0")
    ALL,
    @SerializedName("1")
    TESTER
}
