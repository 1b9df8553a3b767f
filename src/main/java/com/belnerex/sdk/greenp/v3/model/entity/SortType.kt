package com.belnerex.sdk.greenp.v3.model.entity

/**
 * Order of the ad list: recommended, highest reward first, lowest reward first.
 */
enum class SortType {
    SORT_RECOMM,
    SORT_HIGH,
    SORT_LOW
}
