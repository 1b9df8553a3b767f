/*
 * Base class whose open properties all default to empty strings until a subclass overrides them,
 * plus a shared reward formatter.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import java.text.DecimalFormat

open class ExtraData {
    open val title: String get() = ""
    open val requestDate: String get() = ""
    open val completeDate: String get() = ""
    open val progressStatus: String get() = ""
    open val rewardPrice: String get() = ""
    open val imageUrl: String get() = ""

    fun getRewardForm(value: Float, type: String): String {
        // Zero gives an empty string; 2.5 with "P" gives "2.5P", 3.0 gives "3P".
        return if (value == 0f) {
            ""
        } else if (value > value.toInt().toFloat()) {
            DecimalFormat("#,###,###.#$type").format(value)
        } else {
            DecimalFormat("#,###,###$type").format(value)
        }
    }
}
