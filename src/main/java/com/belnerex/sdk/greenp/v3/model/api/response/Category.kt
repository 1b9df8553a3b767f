/*
 * Names a category by key, name and alias, and carries its own Filter options from filter_list;
 * alias and list are mutable.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("key") val adminCode: String,
        @SerializedName("name") val adminName: String,
        @SerializedName("alias") var aliasName: String,
        @SerializedName("filter_list") var filterList: List<Filter>
)
