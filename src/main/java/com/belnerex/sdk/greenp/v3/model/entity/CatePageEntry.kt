/*
 * Bundles one category page's ads with its paging values and flags.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class CatePageEntry(
    var lastPage: Int,
    var endPage: Int,
    var isBaseData: Boolean,
    var adList: List<AdData>,
    var directRefresh: Boolean = false
)
