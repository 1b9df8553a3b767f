package com.belnerex.sdk.greenp.v3.model.util

/**
 * Keys of the extras and arguments passed between the wall's screens (by name).
 */
enum class GreenpArgument {
    ARG_GROUP_CODE,
    ARG_AD_DATA,
    ARG_PRODUCT_RESULT_DATA,
    ARG_IS_ACTIVITY_START
}
