package com.belnerex.sdk.greenp.v3.model.entity

/**
 * The wall's item layouts; typeValue is the adapter's view type.
 */
enum class AdLayoutType(val typeValue: Int) {
    LIST(0),
    FEED(1),
    UAD_SLIDER(2)
}

/**
 * The native ad rows mixed into the list and feed layouts.
 */
enum class AdLayoutExtendsType(val typeValue: Int) {
    UAD_LIST(3),
    UAD_FEED(4)
}
