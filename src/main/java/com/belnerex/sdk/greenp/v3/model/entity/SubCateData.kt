/*
 * Serializable holder of an order number and a mutable integer code list.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import java.io.Serializable

data class SubCateData(var order: Int,
                     var codeList: MutableList<Int>
) : Serializable
