/*
 * Two OS constants, with a check for the default code.
 */
package com.belnerex.sdk.greenp.v3.model.entity

enum class OsInfo {
    OS_ANDROID,
    OS_IOS;

    companion object {
        fun checkDefaultOS(value: String): Boolean {
            // Exact, case-sensitive match: only "A" returns true.
            return value == "A"
        }
    }
}
