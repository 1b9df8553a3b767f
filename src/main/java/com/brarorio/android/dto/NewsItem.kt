/*
 * Mutable, Serializable record of one news entry, including its source partner; every field has a
 * default, so it can be built empty.
 */
package com.brarorio.android.dto

import java.io.Serializable

/**
 * Being Serializable means partner must stay Serializable too.
 */
data class NewsItem(
    var idx:Long = 0L,
    var partner: NewsPartners? = null,
    var uniqItemId:String? = null,
    var title:String? = null,
    var summary:String? = null,
    var link: String? = null,
    var imageLink: String? = null,
    var author: String? = null,
    var pubDate: String? = null,
    var category: String? = null,
    var createdAt: Number? = null
): Serializable
