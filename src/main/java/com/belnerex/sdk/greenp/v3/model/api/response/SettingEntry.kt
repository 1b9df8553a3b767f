/*
 * Holds the settings payload that SettingResponse carries under data, filled in by Gson: each
 * @SerializedName ties a snake_case JSON key to a differently named property. Colors, on/off
 * switches, texts, category order and ad identifiers keep their JSON form, with every flag held as
 * a String.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys by the annotation strings, so a property can be renamed as long as its string
 * still matches the API. A key absent from the JSON leaves its non-null property null at runtime.
 */
data class SettingEntry(

    @SerializedName("list_type") val adListImpType: String,
    @SerializedName("color") val themeColor: String,
    @SerializedName("font_color") val fontColor: String,
    @SerializedName("small_font_color") val smallMenuFontColor: String,
    @SerializedName("small_bg_color") val smallMenuBgColor: String,
    @SerializedName("btn_color") val btnColor: String,
    @SerializedName("icon_view") val iconEnable: String,
    @SerializedName("icon_img") val iconUrl: String,                            // 아이콘 이미지 URL
    @SerializedName("news_view") val newsCateEnable: String,
    @SerializedName("cate_order") val cateOrder: List<Category>,
    @SerializedName("title") val title: String,
    @SerializedName("imp_chk") val impChk: String,
    @SerializedName("list_orderby") val listOrderby: String,
    @SerializedName("search_use") val searchEnable: String,
    @SerializedName("top_msg") val profileInduceViewEnable: String,
    @SerializedName("cate_use") val menuViewEnable: String,
    @SerializedName("ssm_use") val smallMenuViewEnable: String,
    @SerializedName("list_type_use") val listTypeSwitchEnable: String,
    @SerializedName("cs_btn_use") val csBtnEnable: String,
    @SerializedName("privacy_agree_use") val privacyConsentViewEnable: String,
    @SerializedName("privacy_agree_content") val privacyConsentTxt: String,
    @SerializedName("privacy_bottom_use") val privacyTermsEnable: String,
    @SerializedName("mda_adid_no") val noAdid: String,                          // 광고 ID 미수집 여부
    @SerializedName("os_type") val osType: String,
    @SerializedName("zone_id") val uadCode: String,                             // 광고 zone id
)
