/*
 * Pairs a sort type with its drawable resource and display name.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import androidx.annotation.DrawableRes

data class SortData(val sortCode: SortType, @DrawableRes val sortImage: Int, val sortName: String)
