/*
 * Holds one integer setting, rewardSec, which defaults to zero.
 */
package com.brarorio.android.dto

data class NewsConfig (
    var rewardSec : Int = 0
)
