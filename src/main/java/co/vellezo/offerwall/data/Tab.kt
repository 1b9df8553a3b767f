package co.vellezo.offerwall.data

import com.google.gson.annotations.JsonAdapter

/** A tab of the offerwall, with the tags its ads can be filtered by. */
data class Tab(
    val id: Int,
    val slug: String,
    val name: String,
    var selected: Boolean = false,
    val tagList: List<Tag> = emptyList(),
    @JsonAdapter(AdListDisplayTypeDeserializer::class)
    val adListDisplayTypeId: AdListDisplayType = AdListDisplayType.NORMAL,
    val viewItems: TabViewItems? = null
)
