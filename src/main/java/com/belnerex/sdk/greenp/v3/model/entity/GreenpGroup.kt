/*
 * Keeps one shared GreenpGroup per code string, holding that code's settings, preload data and
 * flags.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import com.belnerex.sdk.greenp.v3.uad.UAdPreLoadData

/**
 * The private constructor means groups come only from getInstanceByCode.
 */
class GreenpGroup private constructor() {
    val groupInfo: Identity = Identity()
    var childMode: Boolean = false
    var greenpSetting: GreenpSetting? = null
    var userGreenpFontStyle: Boolean = false
    var uAdPreLoad: UAdPreLoadData? = null

    var isReturn:Boolean = false

    companion object {
        private val instance: MutableMap<String, GreenpGroup> = LinkedHashMap()
        fun getInstanceByCode(code: String): GreenpGroup {
            // The first call for a code creates and stores a group; later calls with that code
            // return the same object.
            if (instance[code] == null) {
                val group = GreenpGroup()
                instance[code] = group
                return group
            }
            return instance[code]!!
        }
    }
}
