/*
 * Groups top_data as a list, band_data as one RollingAdEntry, and uad_data as one RollingUAdEntry.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class RollingAdInfo(
    @SerializedName("top_data")
    val topAds: List<RollingAdEntry>,
    @SerializedName("band_data")
    val bandAds: RollingAdEntry,
    @SerializedName("uad_data")
    val uadAds: RollingUAdEntry
)
