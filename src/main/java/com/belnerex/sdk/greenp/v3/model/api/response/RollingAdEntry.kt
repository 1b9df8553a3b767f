/*
 * Describes one rolling ad as Gson decodes it, binding each property to the JSON key in its
 * annotation, so a property can be renamed freely while a changed key string stops that field from
 * being read. Reward price is a Float but sale price and sub-category are Int, so a fractional
 * JSON value for those two fails to parse.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * multiEvent is the only nullable field; when its key is absent it stays null, so check it before
 * use.
 */
data class RollingAdEntry(
        @SerializedName("ads_img")
        val adImage : String,
        @SerializedName("ads_summary")
        val summary : String,
        @SerializedName("ads_reward_price")
        val point : Float,
        @SerializedName("ads_package")
        val packageName: String,
        @SerializedName("ads_type")
        val adType : String,
        @SerializedName("ads_sub_type")
        val adSubType : String,
        @SerializedName("ads_cate")
        val adCate : String,
        @SerializedName("ads_sub_cate")
        val adSubCate : Int,
        @SerializedName("ads_price_type")
        val adPriceType : String,
        @SerializedName("ads_brief_txt")
        val adJoinShortInfo : String,
        @SerializedName("ads_sale_price")
        val adSalePrice : Int,
        @SerializedName("ads_turn_type")
        val turnType : String,
        @SerializedName("ads_multi_tot_cnt")
        val multiTotalCount : Int,
        @SerializedName("ads_multi_succ_cnt")
        val multiCurrentCount : Int,
        @SerializedName("ads_multi_event")
        var multiEvent : List<MultiEvent>? = null
) : AdBase()
