/*
 * Mutable, Serializable record describing a news partner, with every field defaulting to zero or
 * null.
 */
package com.brarorio.android.dto

import java.io.Serializable

/**
 * NewsItem serializes this object through its partner field.
 */
data class NewsPartners(
    var idx:Long = 0L,
    var type: String? = null,
    var code: String? = null,
    var name: String? = null,
    var site: String? = null,
    var feedLink: String? = null,
    var desc: String? = null,
    var status: String? = null,
    var createdAt: Number? = null
    ) : Serializable
