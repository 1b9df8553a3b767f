/*
 * Holds one ad's display data and formats its reward points and price into strings for display.
 * The numeric price, point and pointType stay private and are read only through the getters below.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import java.io.Serializable
import java.text.DecimalFormat

data class AdData(
    var adidx: String, var cate: String, var subCate: Int, var type: String, var subType: String,
    var feedImageUrl: String, var listImageUrl: String, var title: String, var subTitle: String,
    var progress: String, private var price: Int, private var point: Float, private var pointType: String,
    var actionText: String, var packageName: String, var turnType: String,
    var turnMultiTotalCount: Int, var turnMultiCurrentCount: Int
) :
    Serializable {

    val pointForm: String get() {
        // A fractional point keeps one decimal and a whole one keeps none, with pointType as
        // suffix: 1500.5 and "P" give "1,500.5P", and 1500.0 gives "1,500P".
        return if (this.point > this.point.toInt().toFloat()) {
            DecimalFormat("#,###,###.#${this.pointType}").format(this.point)
        } else {
            DecimalFormat("#,###,###${this.pointType}").format(this.point)
        }
    }

    val pointRaw: Float get() {
        return this.point
    }

    val priceForm: String get() {
        // A price of 12000 gives "12,000원".
        return DecimalFormat("#,###,###원").format(this.price)
    }
}
