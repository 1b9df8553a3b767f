/*
 * Pairs an ad's adidx with its title, both read-only.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class CsEnableData(val adidx: String, val adTitle: String)
