/*
 * Holds the screen's display and feature settings as one mutable, Serializable record, so the
 * whole object can be handed on through Java serialization. Every field must be passed when it is
 * built, except uadCode, which defaults to an empty string, and sortType, which defaults to null.
 */
package com.belnerex.sdk.greenp.v3.model.entity

import java.io.Serializable

/**
 * Java serialization also writes the adLayoutType and sortType values, so AdLayoutType and
 * SortType must be Serializable too.
 */
data class SettingData(
    var adLayoutType: AdLayoutType,

    var themeColor: String,
    var fontColor: String,
    var sMenuFontColor: String,
    var sMenuBgColor: String,
    var btnColor: String,

    var isIcon: Boolean,
    var iconUrl: String,

    var isNewsCate: Boolean,
    var isAlias: Boolean,
    var title: String,
    var isCheckImp: Boolean,
    var isSort: Boolean,

    var isSearchView: Boolean,
    var isProfileView: Boolean,
    var isMenuView: Boolean,
    var isSmallMenuView: Boolean,

    var isAdViewTypeSwitchView: Boolean,

    var isCSView: Boolean,
    var isPrivacyConsentView: Boolean,
    var privacyConsentText: String,
    var isPrivacyTerms: Boolean,

    var isImpressionCheck: Boolean,
    var uadCode: String = "",
    var sortType: SortType? = null
) : Serializable
