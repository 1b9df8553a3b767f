/*
 * Internal single-field wrapper around the adidx string.
 */
package com.belnerex.sdk.greenp.v3.model.entity

internal data class UAdData(val adidx: String)
