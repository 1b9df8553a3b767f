/*
 * Mutable holder for app, user and device identifiers, all empty by default.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class Identity(
    var appCode: String = "",
    var userId: String = "",
    var deviceId: String = "",
    var adid: String = "",
    var appUniqKey: String = "",
)
