/*
 * Holds a set of menu strings and a set of submenu integers.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class MenuStatus(
    var menu : Set<String>,
    var subMenu : Set<Int>,
)
