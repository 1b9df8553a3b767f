/*
 * Holds two boolean flags, isAdid and isAlias, plus an OsInfo value.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class SystemInfo(var isAdid: Boolean, var isAlias: Boolean, val osType: OsInfo)
