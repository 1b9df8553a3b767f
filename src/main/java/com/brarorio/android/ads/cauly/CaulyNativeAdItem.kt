/*
 * Holds string fields copied from one loaded ad's map; each field defaults to null.
 */
package com.brarorio.android.ads.cauly

data class CaulyNativeAdItem(

    var id: String? = null,
    var image: String? = null,
    var linkUrl: String? = null,
    var imageContentType: String? = null,
    var subTitle: String? = null,
    var icon: String? = null,
    var description: String? = null
)
