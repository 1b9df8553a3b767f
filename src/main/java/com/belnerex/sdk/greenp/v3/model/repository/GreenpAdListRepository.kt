/*
 * Fetches, caches, pages, refreshes, searches and sorts ad lists for a category, subcategory or
 * keyword, and exposes the current result through getAdsData. Public entry points pick a cache map
 * and key from params.cate and params.subCate. They then hand off to a loader that either serves
 * the cached CatePageEntry or builds a request through makeRepository and maps the response with
 * getParsingData. Every successful path replaces the shared adList before calling
 * listener.onSuccess, so getAdsData reflects whichever load finished last. Search entries are
 * built from a cached list and later paged or refreshed through the same request path.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.AdListParamBase
import com.belnerex.sdk.greenp.v3.model.api.response.AdEntry
import com.belnerex.sdk.greenp.v3.model.api.response.AdListResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.CatePageEntry
import com.belnerex.sdk.greenp.v3.model.entity.SortType
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson

/**
 * Keeps all list state in memory for the life of the instance; no entry is ever removed from the
 * caches, so repeated loads for the same key reuse stored data until a refresh replaces it.
 */
class GreenpAdListRepository(private val apiService: GreenpApiService) {
    /**
     * Set by setSortMode and cleared by removeSortMode; only sortConditionally reads it.
     */
    private var isSortMode = false
    private var sortTemp = mutableListOf<AdData>()
    private var sortType: SortType = SortType.SORT_RECOMM

    /**
     * The list handed to callers by getAdsData; each successful load replaces it.
     */
    private var adList = mutableListOf<AdData>()

    /**
     * Category pages keyed by the cate value, or by "All" when no category is given.
     */
    private val calledCateData = linkedMapOf<String, CatePageEntry>()
    /**
     * Subcategory pages keyed by the subCate value alone, so the same subCate under two categories
     * shares one entry.
     */
    private val calledSubCateData = linkedMapOf<String, CatePageEntry>()
    /**
     * Search results keyed by keyword; entries start as base data filtered from a cached list
     * rather than fetched from the server.
     */
    private var calledSearchData = linkedMapOf<String, CatePageEntry>()

    private fun fetchAdData(
        temp: MutableMap<String, CatePageEntry>,
        params: AdListParamBase,
        key: String,
        listener: GreenpBaseListener
    ) {
        // Initial loads ask for the first page of up to 200 entries, overwriting whatever page and
        // limit the caller set.
        params.page = "1"
        params.limit = "200"

        makeRepository(params).getBaseResponse({ adListResponse ->
            val adDataList = getParsingData(adListResponse)
            // The entry records page 1 as loaded and the server's page count, which updateNextPage
            // compares against to decide whether more pages exist.
            temp[key] = CatePageEntry(
                lastPage = 1,
                endPage = adListResponse.totalPage,
                isBaseData = false,
                adList = adDataList
            )
            adList = adDataList
            listener.onSuccess()
        }, {
            listener.onFail(it)
        }, {
            listener.onError(it)
        })
    }

    private fun getParsingData(adListResponse: AdListResponse): ArrayList<AdData> {
        val adDataList: List<AdEntry> = adListResponse.adData
        val adList = ArrayList<AdData>()
        for (data in adDataList) {
            val adIdx = data.adIdx
            val adCate = data.adCate
            // Non-numeric subcategory values become -1; null adSubType and adPackage become empty
            // strings.
            val adSubCate = data.adSubCate.toIntOrNull() ?: -1
            val adType = data.adType
            val adSubType = data.adSubType ?: ""
            val adFeedImage = data.adFeedImage
            val adIconImage = data.adIconImage
            val title = data.adName
            val adJoinShortInfo = data.adJoinShortInfo
            val adJoinInfo = data.adJoinInfo
            val point = data.adSalePrice
            val pointRaw = data.adRewardPrice
            val pricetype = data.adPriceType
            val adCate1 = data.adCate
            val type = data.turnType
            val allCount = data.multiTotalCount
            val nowCount = data.multiCurrentCount
            val link = data.adPackage ?: ""

            // adCate is passed twice, filling both the adCate and adCate1 positions of AdData.
            val adDataInfo = AdData(
                adIdx, adCate, adSubCate, adType, adSubType, adFeedImage,
                adIconImage, title, adJoinShortInfo, adJoinInfo, point,
                pointRaw, pricetype, adCate1, link, type, allCount, nowCount
            )
            adList.add(adDataInfo)
        }
        return adList
    }

    private fun loadNextAdList(
        temp: MutableMap<String, CatePageEntry>,
        key: String,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        // When no entry is cached under key, the call returns without notifying the listener.
        temp[key]?.let { catePage ->
            params.limit = "200"
            // Without a keyword the cached entry for key is paged; with one, the search entry for
            // that keyword is paged instead, and the entry for key only has to exist.
            paramValidator(params.keyword, "keyword", onError = {
                updateNextPage(
                    catePage,
                    params,
                    listener
                )
            }, onValidValue = { keyword ->
                calledSearchData[keyword]?.let { searchDate ->
                    if (searchDate.isBaseData) params.refresh = "search_refresh"

                    updateNextPage(searchDate, params, listener)
                } ?: kotlin.run {
                    // The message is written onto GreenpError.WRONG_PARAMETER itself, so it stays
                    // until another caller overwrites it.
                    GreenpError.WRONG_PARAMETER.message = "please remove keyword!"
                    listener.onFail(GreenpError.WRONG_PARAMETER)
                }

            })

        }
    }

    private fun loadOrFetch(
        temp: MutableMap<String, CatePageEntry>,
        key: String,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        val data = temp[key]
        if (data != null) {
            adList = data.adList.toMutableList()
            // A cached non-empty list is served without any request.
            if (adList.isNotEmpty()) listener.onSuccess()
            else {
                // An emptied list with directRefresh set was cleared by refreshAdData after a
                // subcategory refresh, so it is reloaded at its previous size instead of from a
                // fresh 200-entry page.
                if (data.directRefresh) loadRefreshData(temp, false, key, params, listener)
                else fetchAdData(temp, params, key, listener)
            }
        } else {
            fetchAdData(temp, params, key, listener)
        }
    }

    private fun loadRefreshData(
        temp: MutableMap<String, CatePageEntry>,
        isSubRequest: Boolean,
        key: String,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        // Refreshes restart at page 1, and refreshAdData widens the limit to cover every page
        // loaded so far. If neither the key nor the keyword has a cached entry, no request is made
        // and the listener is not called.
        params.refresh = "with_adjoin"
        params.page = "1"
        paramValidator(params.keyword, "Keyword", onError = { _ ->
            temp[key]?.let { data ->
                refreshAdData(data, isSubRequest, params, listener)
            }
        }, onValidValue = { keyword ->
            calledSearchData[keyword]?.let { catePage ->
                refreshAdData(catePage, isSubRequest, params, listener)
            }
        })
    }

    private fun loadSearchData(
        temp: MutableMap<String, CatePageEntry>,
        key: String,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        // Search runs locally over the cached list for key, matching titles case-sensitively; no
        // request is sent, and a missing entry yields no callback. The new entry is marked as base
        // data with endPage 0, so the first addNextAdList with this keyword reloads it from the
        // server.
        temp[key]?.let { data ->
            paramValidator(params.keyword, "Keyword", onValidValue = { keyword ->
                val result = data.adList.filter { it.title.contains(keyword, ignoreCase = false) }
                val sortedList = result.toMutableList()
                calledSearchData[keyword] = CatePageEntry(1, 0, true, mutableListOf())

                calledSearchData[keyword]?.adList = sortedList
                adList = sortedList
                listener.onSuccess()
            }, onError = { arg ->
                listener.onFail(arg)
            })
        }
    }

    private fun makeRepository(params: AdListParamBase): GreenpBaseRepository<AdListResponse> {
        // Each call builds a new GreenpBaseRepository around a fresh getAds call; Gson leaves null
        // fields out by default, so unset parameters are absent from the map.
        val gson = Gson()
        // request parameters are sent as a flat string map
        @Suppress("UNCHECKED_CAST")
        val map = gson.fromJson(gson.toJson(params), Map::class.java) as Map<String, String>
        // the endpoint path is stored encrypted and decrypted with a key derived from the Endpoints class name
        val path = GKey.decrypt(
            "AQIDBAUGBwgJCgsM:6xEjhnop0TGtv8pO+7jacRF6KwjQ7A==",
            GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
        )
        return GreenpBaseRepository(apiService.getAds(path, map))
    }

    // Calls onValidValue with the value when it is non-empty, otherwise onError with WRONG_PARAMETER
    private fun paramValidator(
        paramString: String?,
        paramName: String?,
        onError: (GreenpError) -> Unit,
        onValidValue: (String) -> Unit
    ) {

        if (paramString.isNullOrEmpty()) {
            // A null paramName falls back to a generic label, and the text is set on the shared
            // error value before onError runs.
            GreenpError.WRONG_PARAMETER.message = (paramName ?: "which param") + " string is empty!!"
            onError(GreenpError.WRONG_PARAMETER)
        } else {
            onValidValue(paramString)
        }
    }

    private fun refreshAdData(
        pageEntry: CatePageEntry,
        isSubRequest: Boolean,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        // Reloading page 1 with a limit of lastPage times 200 fetches everything paged so far in
        // one request; for example, lastPage 3 gives limit 600.
        params.limit = (pageEntry.lastPage * 200).toString()

        makeRepository(params).getBaseResponse({ adListResponse ->
            val adDataList = getParsingData(adListResponse)
            pageEntry.adList = adDataList
            adList = adDataList

            // After a subcategory refresh, the parent category's cached list is emptied and
            // flagged with directRefresh, so the next getAdListData for that category goes through
            // loadRefreshData. A category refresh clears the flag instead.
            if (isSubRequest) calledCateData[params.cate]?.adList = mutableListOf()
            calledCateData[params.cate]?.directRefresh = isSubRequest
            listener.onSuccess()
        }, {
            listener.onFail(it)
        }, {
            listener.onError(it)
        })
    }

    private fun sortConditionally(list: MutableList<AdData>): MutableList<AdData>? {
        // Sorting returns a new list and leaves adList untouched; outside sort mode, or for any
        // type other than SORT_HIGH and SORT_LOW, null tells getAdsData to return adList as is.
        if (isSortMode) {
            return when (sortType) {
                SortType.SORT_HIGH -> {
                    val ret = list.sortedByDescending { it.pointRaw }
                    ret.toMutableList()

                }
                SortType.SORT_LOW -> {
                    val ret = list.sortedBy { it.pointRaw }
                    ret.toMutableList()
                }
                else -> null
            }
        }
        return null
    }

    private fun updateNextPage(
        catePageEntry: CatePageEntry,
        params: AdListParamBase,
        listener: GreenpBaseListener
    ) {
        // Base data came from setSubCateList or a local search, so page 1 is fetched from the
        // server. If its entry count equals the cached count, the cache is kept and NO_MORE_DATA
        // is reported.
        if (catePageEntry.isBaseData) {
            params.page = "1"
            makeRepository(params).getBaseResponse({ adListResponse ->
                catePageEntry.isBaseData = false
                catePageEntry.endPage = adListResponse.totalPage
                if (catePageEntry.adList.size != adListResponse.adData.size) {
                    val adDataList = getParsingData(adListResponse)
                    catePageEntry.adList = adDataList
                    adList = adDataList
                    listener.onSuccess()
                } else listener.onFail(GreenpError.NO_MORE_DATA)

            }, {
                listener.onFail(it)
            }, {
                listener.onError(it)
            })
        } else {
            // Otherwise the next page is requested and appended; for example, lastPage 1 and
            // endPage 3 request page 2 and leave lastPage at 2. lastPage advances before the
            // response arrives.
            if (catePageEntry.endPage > 1 && catePageEntry.lastPage < catePageEntry.endPage) {
                catePageEntry.lastPage++
                params.page = catePageEntry.lastPage.toString()

                makeRepository(params).getBaseResponse({ adListResponse ->

                    val adDataList = getParsingData(adListResponse)

                    val adDataList_ = mutableListOf<AdData>()
                    adDataList_.addAll(catePageEntry.adList)
                    adDataList_.addAll(adDataList)
                    catePageEntry.adList = adDataList_
                    adList = adDataList_
                    listener.onSuccess()

                }, {
                    listener.onFail(it)
                }, {
                    listener.onError(it)
                })
            } else {
                // With no page left, a non-empty cache is republished and NO_MORE_DATA is
                // reported; an empty cache produces no callback.
                if (catePageEntry.adList.size > 0) {
                    adList = catePageEntry.adList.toMutableList()
                    listener.onFail(GreenpError.NO_MORE_DATA)
                }
            }
        }
    }

    /**
     * No cate routes to "All" in the category cache, a cate without subCate routes to that cate,
     * and a subCate routes to the subcategory cache keyed by subCate. getAdListData,
     * getAdListDataRefresh and getSearchData route the same way.
     */
    fun addNextAdList(params: AdListParamBase, listener: GreenpBaseListener) {
        paramValidator(params.cate, "Cate", onError = { _ ->
            loadNextAdList(calledCateData, "All", params, listener)
        }, onValidValue = { cate ->

            paramValidator(params.subCate, "SubCate", onError = {
                loadNextAdList(calledCateData, cate, params, listener)
            }, onValidValue = { subCate ->
                loadNextAdList(calledSubCateData, subCate, params, listener)
            })
        })
    }

    /**
     * Serves the routed entry from cache when it holds ads, otherwise fetches or refreshes it.
     */
    fun getAdListData(params: AdListParamBase, listener: GreenpBaseListener) {
        paramValidator(params.cate, "Cate", onError = { _ ->
            loadOrFetch(calledCateData, "All", params, listener)
        }, onValidValue = { cate ->
            paramValidator(params.subCate, "SubCate", onError = { _ ->
                loadOrFetch(calledCateData, cate, params, listener)
            }, onValidValue = { subCate ->
                loadOrFetch(calledSubCateData, subCate, params, listener)
            })
        })
    }

    /**
     * Only the subCate branch passes isSubRequest true, which empties the parent category's cached
     * list after the refresh.
     */
    fun getAdListDataRefresh(params: AdListParamBase, listener: GreenpBaseListener) {
        paramValidator(params.cate, "Cate", onError = { _ ->
            loadRefreshData(calledCateData, isSubRequest = false, "All", params, listener)
        }, onValidValue = { cate ->

            paramValidator(params.subCate, "SubCate", onError = {
                loadRefreshData(calledCateData, isSubRequest = false, cate, params, listener)
            }, onValidValue = { subCate ->
                loadRefreshData(calledSubCateData, isSubRequest = true, subCate, params, listener)

            })
        })
    }

    /**
     * Returns a sorted copy in sort mode, otherwise adList itself, so mutating the returned list
     * also mutates adList.
     */
    fun getAdsData(): MutableList<AdData> {
        sortConditionally(adList)?.let { sortedList ->
            sortTemp = sortedList
            return sortedList
        } ?: return adList
    }

    /**
     * Filters the routed entry locally by params.keyword and caches the result under that keyword.
     */
    fun getSearchData(params: AdListParamBase, listener: GreenpBaseListener) {
        paramValidator(params.cate, "Cate", onError = { _ ->
            loadSearchData(calledCateData, "All", params, listener)
        }, onValidValue = { cate ->

            paramValidator(params.subCate, "SubData", onError = {
                loadSearchData(calledCateData, cate, params, listener)
            }, onValidValue = { subCate ->
                loadSearchData(calledSubCateData, subCate, params, listener)
            })
        })
    }

    fun removeSortMode() {
        isSortMode = false
        sortType = SortType.SORT_RECOMM
    }

    /**
     * Sorting is applied on the next getAdsData call, never to the stored list.
     */
    fun setSortMode(mode: SortType) {
        isSortMode = true
        sortType = mode
    }

    /**
     * Seeds a subcategory entry as base data only when none exists. loadOrFetch serves it directly
     * when it is non-empty, and the first addNextAdList re-fetches page 1 from the server.
     */
    fun setSubCateList(key: String, subCateDataList: List<AdData>) {
        if (!calledSubCateData.containsKey(key)) {
            calledSubCateData[key] = CatePageEntry(1, 0, true, subCateDataList)
        }
    }

}
