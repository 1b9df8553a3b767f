package com.belnerex.sdk.greenp.v3.model.entity

/**
 * A group's settings as the settings call left them: categories, design, system flags and the
 * category codes.
 */
class GreenpSetting {
    var menuData: MutableMap<String, MutableMap<String, SubCateData>> = mutableMapOf()
    var wallData: SettingData? = null
    var settingInfo: SystemInfo? = null
    var menuKeyData: MutableMap<String, MutableSet<String>> = mutableMapOf()
}
