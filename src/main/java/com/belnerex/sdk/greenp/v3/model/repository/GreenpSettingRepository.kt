/*
 * Loads the offerwall settings from the API and keeps them in one shared mutable design object,
 * one system-info object and two category maps built from the returned category list.
 * getSettingData copies the response's "Y"/"N" flags into design and systemInfo, then rebuilds the
 * maps with filterByDive or only re-sorts them with sortingCateMap. The getters and setGroup
 * return these same live objects, so later updates show through to callers. The maps are lateinit,
 * so getSettingData must succeed before getCateDiv, getCateDivKey or setGroup is called; otherwise
 * those calls throw.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.SettingParam
import com.belnerex.sdk.greenp.v3.model.api.response.Category
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType
import com.belnerex.sdk.greenp.v3.model.entity.GreenpGroup
import com.belnerex.sdk.greenp.v3.model.entity.GreenpSetting
import com.belnerex.sdk.greenp.v3.model.entity.OsInfo
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SubCateData
import com.belnerex.sdk.greenp.v3.model.entity.SystemInfo
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson

class GreenpSettingRepository(
    private val apiService: GreenpApiService
) {
    /**
     * Display category key, then filter key, then that filter's order and numeric codes; rebuilt
     * by filterByDive and re-ordered in place by sortingCateMap.
     */
    private lateinit var cateMap: MutableMap<String, MutableMap<String, SubCateData>>
    /**
     * Display category key to the set of raw admin codes merged under it.
     */
    private lateinit var cateCodeMap: MutableMap<String, MutableSet<String>>
    /**
     * Defaults used until a successful getSettingData overwrites most fields in place; the same
     * instance is returned to every caller.
     */
    internal val design = SettingData(
        AdLayoutType.LIST,
        "#a8d20f",
        "#ffffff",
        "#444444",
        "#f8cf1c",
        "#a8d20f",
        true,
        "",
        true,
        false,
        "그린피 충전소",
        false,
        false,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        "",
        true,
        false
    )
    internal var systemInfo = SystemInfo(true, false, OsInfo.OS_ANDROID)

    /**
     * Hands out fresh maps, so maps returned earlier are emptied by the clear calls and do not
     * receive the new content.
     */
    internal fun filterByDive(data: List<Category>) {
        GLog.d( "filteredList b $data")
        if (::cateMap.isInitialized && ::cateCodeMap.isInitialized) {
            cateMap.clear()
            cateCodeMap.clear()
        }
        cateCodeMap = mutableMapOf()
        cateMap = mutableMapOf()

        data.forEach { mCate ->
            val cateKey = mCate.aliasName.takeUnless { it.isNullOrEmpty() } ?: mCate.adminName
            val codeSet = cateCodeMap.getOrPut(cateKey) { setOf(mCate.adminCode).toMutableSet() }
            codeSet.add(mCate.adminCode)

            // mCate의 부모 Map을 가져오거나 생성합니다.
            val dataMap = cateMap.getOrPut(cateKey) { mutableMapOf() }

            mCate.filterList.forEach { filter ->
                val filterKey = filter.aliasName.takeUnless { it.isNullOrEmpty() } ?: filter.adminName
                // Filters that share a key across merged categories keep the highest order and
                // gather all codes, e.g. orders 3 then 5 leave 5. Admin codes that are not
                // integers are dropped.
                val subCate = dataMap.getOrPut(filterKey) { SubCateData(filter.order, mutableListOf()) }
                if (subCate.order < filter.order) subCate.order = filter.order
                filter.adminCode.toIntOrNull()?.let { subCate.codeList.add(it) }
            }

            // dataMap을 order 역순으로 정렬한 결과는 사용되지 않습니다 (정렬은 sortingCateMap에서 적용).
            dataMap.toList()
                .sortedByDescending { it.second.order }
                .toMap()
        }
        sortingCateMap()
    }

    /**
     * Expects cateMap to be initialized. Each inner map with more than one filter gets a "#전체"
     * entry of order 1000. The map is then refilled in descending order, which the
     * insertion-ordered maps from mutableMapOf keep for iteration, so "#전체" comes first unless
     * another order is higher.
     */
    internal fun sortingCateMap() {
        cateMap.forEach {
            it.value.apply {
                if (this.size > 1) {
                    this["#전체"] = SubCateData(1000, mutableListOf(1000))
                }
                val sorted = toList().sortedByDescending { it.second.order }.toMap()
                clear()
                putAll(sorted)
            }
        }
    }

    /**
     * Returns a new empty map when the menu is off. Otherwise it removes "뉴스적립" from the live map,
     * and the entry stays gone until filterByDive rebuilds the map.
     */
    fun getCateDiv(): MutableMap<String, MutableMap<String, SubCateData>> {
        if (!design.isMenuView) {
            return mutableMapOf()
        }
        if (design.isNewsCate.not()) {
            cateMap.remove("뉴스적립")
        }
        return cateMap
    }

    fun getCateDivKey(): MutableMap<String, MutableSet<String>> {
        return cateCodeMap
    }

    fun getDesignSetting(): SettingData {
        return design
    }

    fun getSettingData(params: SettingParam, listener: GreenpBaseListener) {
        System.nanoTime()

        val gson = Gson()
        val paramMap = gson.fromJson(gson.toJson(params), Map::class.java) as Map<String, String>
        // The request path is decrypted at run time by GKey, with a key made from the Endpoints
        // class's simple name.
        val call = apiService.getSetting(
            GKey.decrypt(
                "AQIDBAUGBwgJCgsM:6xEjhno70DaGus1aoY/AeQo=",
                GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
            ),
            paramMap
        )
        GreenpBaseRepository(call).getBaseResponse({
            val data = it.data
            // An unsupported OS ends with OS_TYPE_ERROR before any setting is changed.
            if (!OsInfo.checkDefaultOS(data.osType)) {
                listener.onFail(GreenpError.OS_TYPE_ERROR)
                return@getBaseResponse
            }
            // Only an exact "Y" counts as set, so isAdid stays true unless noAdid is "Y".
            systemInfo.isAdid = data.noAdid != "Y"
            design.title = data.title
            // Only "L" selects LIST, and every other value, null included, gives FEED.
            design.adLayoutType = if (data.adListImpType == "L") AdLayoutType.LIST else AdLayoutType.FEED
            design.themeColor = data.themeColor
            design.fontColor = data.fontColor
            design.sMenuFontColor = data.smallMenuFontColor
            design.sMenuBgColor = data.smallMenuBgColor
            design.btnColor = data.btnColor
            // Every flag below is true only for an exact "Y", and any other value sets it false.
            design.isIcon = data.iconEnable == "Y"
            design.iconUrl = data.iconUrl
            design.isSort = data.listOrderby == "Y"
            design.isSearchView = data.searchEnable == "Y"
            design.isProfileView = data.profileInduceViewEnable == "Y"
            design.isMenuView = data.menuViewEnable == "Y"
            design.isSmallMenuView = data.smallMenuViewEnable == "Y"
            design.isNewsCate = data.newsCateEnable == "Y"
            design.isAdViewTypeSwitchView = data.listTypeSwitchEnable == "Y"
            design.isCSView = data.csBtnEnable == "Y"
            design.isPrivacyConsentView = data.privacyConsentViewEnable == "Y"
            design.privacyConsentText = data.privacyConsentTxt
            design.isPrivacyTerms = data.privacyTermsEnable == "Y"
            design.isImpressionCheck = data.impChk == "Y"
            design.uadCode = data.uadCode
            // An empty cateOrder keeps the existing category maps, once built, and only re-sorts them.
            if (data.cateOrder.isNotEmpty() || !::cateMap.isInitialized) {
                filterByDive(data.cateOrder.toMutableList())
            } else {
                sortingCateMap()
            }
            // Called only after the maps are built or re-sorted, so the listener can safely call
            // setGroup.
            listener.onSuccess()
        }, { listener.onFail(it) }, { listener.onError(it) })
    }

    fun getSystemInfo(): SystemInfo {
        return systemInfo
    }

    /**
     * Fills the group with live references. It needs the category maps to be initialized, and
     * getCateDiv may remove the news category at this point.
     */
    fun setGroup(group: GreenpGroup) {
        group.greenpSetting = GreenpSetting().apply {
            menuData = getCateDiv()
            wallData = getDesignSetting()
            settingInfo = getSystemInfo()
            menuKeyData = getCateDivKey()
        }
    }
}
