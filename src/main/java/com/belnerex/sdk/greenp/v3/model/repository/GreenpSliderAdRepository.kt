/*
 * Requests the rolling ad list and keeps the first top ad, converted to AdData and paired with the
 * uad action image, as slideData, then tells the listener. slideData is lateinit, so reading it
 * before a success that had at least one top ad throws. A later empty response keeps the earlier
 * value.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.BaseRequestParam
import com.belnerex.sdk.greenp.v3.model.api.response.RollingAdEntry
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpOperationListener
import com.google.gson.Gson

class GreenpSliderAdRepository(
    private val apiService: GreenpApiService
) {
    lateinit var slideData : SlideAdData
        private set

    /**
     * adImage fills both the feed and list image URLs, and adCate fills both cate and actionText.
     */
    private fun getParsingData(data: RollingAdEntry): AdData {
        return AdData(
            adidx = data.adIdx,
            cate = data.adCate,
            subCate = data.adSubCate,
            type = data.adType,
            subType = data.adSubType,
            feedImageUrl = data.adImage,
            listImageUrl = data.adImage,
            title = data.adName,
            subTitle = data.adJoinShortInfo,
            progress = data.summary,
            price = data.adSalePrice,
            point = data.point,
            pointType = data.adPriceType,
            actionText = data.adCate,
            packageName = data.packageName,
            turnType = data.turnType,
            turnMultiTotalCount = data.multiTotalCount,
            turnMultiCurrentCount = data.multiCurrentCount
        )
    }

    fun  callRollingAdList(param: BaseRequestParam, listener: GreenpOperationListener) {
        val gson = Gson()
        val paramMap = gson.fromJson(gson.toJson(param), Map::class.java) as Map<String, String>
        val path = GKey.decrypt(
            "AQIDBAUGBwgJCgsM:6xEjhnol1CucjM9U/JOafBI5Lw==",
            GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        val gson1 = Gson()
        val call = apiService.getRollingAds(
            path,
            gson1.fromJson(gson1.toJson(paramMap), Map::class.java) as Map<String, String>
        )
        GreenpBaseRepository(call).getBaseResponse( {
            val responseData = it.data
            // An empty topAds leaves slideData as it was, yet onSuccess is still called, so
            // listeners cannot assume a new slide.
            if (responseData.topAds.isNotEmpty()) {
                slideData = SlideAdData(
                    uAdActionImageUrl = responseData.uadAds.actionImageUrl,
                    adData = getParsingData(responseData.topAds.first())
                )
            }
            listener.onSuccess()
        },  { listener.onFail(it) }, { listener.onError(it) })
    }
}
