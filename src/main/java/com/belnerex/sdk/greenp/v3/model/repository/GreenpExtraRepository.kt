/*
 * Loads ad participation history, inquiry history and the ads open to inquiries through
 * GreenpApiService, and posts new inquiries as multipart forms. Each load method turns its params
 * into a map and calls the service on a path decrypted at call time. It then maps the response
 * into entities, sorts them by status and date, stores the result in a field and only then calls
 * listener.onSuccess. Callers must wait for onSuccess before reading the matching getter, because
 * the getters just return the stored fields. The onFail and onError paths leave the stored lists
 * untouched.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.config.GreenpApiConfig
import com.belnerex.sdk.greenp.v3.model.api.request.ActionStatusListParam
import com.belnerex.sdk.greenp.v3.model.api.request.CsRegistParam
import com.belnerex.sdk.greenp.v3.model.api.response.CSProgressResponse
import com.belnerex.sdk.greenp.v3.model.api.response.ReachableCSResponse
import com.belnerex.sdk.greenp.v3.model.api.response.RewardStatusListResponse
import com.belnerex.sdk.greenp.v3.model.api.service.GreenpApiService
import com.belnerex.sdk.greenp.v3.model.entity.CsEnableData
import com.belnerex.sdk.greenp.v3.model.entity.ExtraData
import com.belnerex.sdk.greenp.v3.model.entity.JoinData
import com.belnerex.sdk.greenp.v3.model.entity.QnAData
import com.belnerex.sdk.greenp.v3.model.util.GKey
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The three lists below are the only state; they start empty, so every getter returns an empty
 * list until its load succeeds.
 */
class GreenpExtraRepository(private val apiService: GreenpApiService) {

    // data list
    private var joinList = mutableListOf<JoinData>()
    /**
     * Filled by getQnAList, which clears and refills this same instance, so a reference taken
     * earlier from getQnAListData sees the new contents.
     */
    private var gnaList = mutableListOf<QnAData>()
    /**
     * getCsEnableList replaces this field instead of refilling it, so a reference taken before a
     * reload keeps the old items.
     */
    private var csList = mutableListOf<CsEnableData>()

    // 최근 14일 이내 기간(시작일, 종료일) 설정
    private fun setDate(startDate: (String) -> Unit, endDate: (String) -> Unit) {
        // Day-only format; for example, running on the 20th of a month gives start the 6th and end
        // the 20th, using the device's default calendar and time zone.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
        val currentDate = dateFormatter.format(Date())
        val dDay = Calendar.getInstance()
        // Calendar rolls across month and year ends, so running on the 5th gives a start day in
        // the previous month.
        dDay.add(Calendar.DATE, -14)
        val start = dateFormatter.format(dDay.time)
        startDate(start)
        endDate(currentDate)
    }

    /**
     * Null response fields become "" or 0F so every QnAData gets non-null values before sorting.
     */
    private fun getParsingQnAData(response: CSProgressResponse): List<QnAData> {
        val list = arrayListOf<QnAData>()
        response.dataList.forEach {
            list.add(
                QnAData(
                    iconUrl = it.adIconImage ?: "",
                    adName = it.adName ?: "",
                    qnaDate = it.csDate ?: "",
                    rewardValue = it.rewardPrice ?: 0F,
                    rewardType = it.rewardType ?: "",
                    status = it.progressStatus ?: "",
                    qnaContent = it.csContent ?: "",
                    answer = it.answer ?: "",
                    answerDate = it.answerDate ?: "",
                )
            )
        }
        // Items with status "답변완료" go first and "답변대기" last; everything else, and ties within
        // those groups, is ordered newest first.
        return sorting(list, "답변완료", "답변대기")
    }

    // highPriorityName 상태는 앞으로, lowPriorityName 상태는 뒤로, 그 외에는 최신 날짜순 정렬
    private fun <T : ExtraData> sorting(
        list: ArrayList<T>,
        highPriorityName: String,
        lowPriorityName: String,
    ): List<T> {
        // This format needs full date-time text; a value holding only yyyy-MM-dd fails to parse
        // and ends the sort with an IllegalArgumentException.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)

        // Trace: if A is high and B is low, the first branch gives -1 and A comes first. If both
        // are high, no status branch matches and their dates decide. sortedWith returns a new list
        // and leaves the input list as it was.
        return list.sortedWith({ data1, data2 ->
            var return_value = 0
            if (data1.progressStatus == highPriorityName && data2.progressStatus != highPriorityName)
                return_value = -1
            else if (data1.progressStatus == lowPriorityName && data2.progressStatus != lowPriorityName)
                return_value = 1
            else if (data2.progressStatus == highPriorityName && data1.progressStatus != highPriorityName)
                return_value = 1
            else if (data2.progressStatus == lowPriorityName && data1.progressStatus != lowPriorityName)
                return_value = -1
            else {
                try {
                    // completeDate wins when it is non-empty; otherwise requestDate is used, so
                    // unfinished items are placed by when they were requested.
                    val date1 = if (data1.completeDate.isNotEmpty()) {
                        dateFormat.parse(data1.completeDate)
                    } else {
                        dateFormat.parse(data1.requestDate)
                    }
                    val date2 = if (data2.completeDate.isNotEmpty()) {
                        dateFormat.parse(data2.completeDate)
                    } else {
                        dateFormat.parse(data2.requestDate)
                    }
                    // The arguments are swapped to put later dates first: date1 10:00 and date2
                    // 09:00 give a negative result, so data1 sorts ahead.
                    return_value = date2!!.compareTo(date1)
                } catch (e: Exception) {
                    // A ParseException or a failed null check on date2 lands here and is rethrown
                    // wrapped, escaping the success callback before any list is changed.
                    throw IllegalArgumentException(e)
                }
            }
            return_value
        })
    }

    /**
     * Unlike the other two mappers, this keeps the server's order unsorted; only adName gets a
     * default.
     */
    private fun getParsingEnableCsList(response: ReachableCSResponse): ArrayList<CsEnableData> {
        val list = arrayListOf<CsEnableData>()
        response.dataList.forEach {
            list.add(
                CsEnableData(
                    adidx = it.adIdx,
                    adTitle = it.adName ?: ""
                )
            )
        }
        return list
    }

    /**
     * 참여한 광고 리스트 (참여내역)
     */
    private fun getParsingJoinData(response: RewardStatusListResponse): List<JoinData> {
        // Only adName is defaulted; the other fields pass through as the response holds them.
        // Items with "적립완료" go first and "진행중" last.
        val list = arrayListOf<JoinData>()
        response.rewardList.forEach {
            list.add(
                JoinData(
                    adTitle = it.adName ?: "",
                    iconImageUrl = it.adIconImage,
                    rewardValue = it.rewardPrice,
                    rewardValueType = it.rewardType,
                    joinDate = it.joinDate,
                    rewardDate = it.rewardedDate,
                    status = it.progressStatus
                )
            )
        }
        return sorting(list, "적립완료", "진행중")
    }

    /**
     * 광고 문의 하기 설정 데이터 가져오기
     */
    fun getCsEnableList(params: ActionStatusListParam, listener: GreenpBaseListener) {
        // The path is decrypted on each call with a key made from the simple class name of
        // Endpoints. Params are sent as a map built by a Gson round trip, so keys are JSON field
        // names and null fields are left out by Gson's default. Unlike the other two loads, page,
        // limit and dates are sent as the caller set them.
        GreenpBaseRepository(
            apiService.getCSEnable(
                GKey.decrypt(
                    "AQIDBAUGBwgJCgsM:6xEjhnop0TGtodRZ0I3bfQgLLxXO9HP8QRir",
                    GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
                ),
                Gson().let { it.fromJson(it.toJson(params), Map::class.java) as Map<String, String> }
            )
        ).getBaseResponse(
            { response ->
                val dataList = getParsingEnableCsList(response)
                csList = dataList
                listener.onSuccess()
            },
            { response -> listener.onFail(response) },
            { response -> listener.onError(response) }
        )
    }

    /**
     * Returns whichever list the latest success assigned.
     */
    fun getCsEnableListData() = csList

    /**
     * 광고 참여자 리스트 및 적립 리스트, 적립 및 미션 진행 상태 리스트
     */
    fun getJoinList(params: ActionStatusListParam, listener: GreenpBaseListener) {
        // Overwrites the caller's paging and date fields in place: page 1, up to 200 rows, last 14
        // days.
        params.apply {
            page = "1"
            limit = "200"
            setDate({
                params.startDate = it
            }, {
                params.endDate = it
            })
        }
        GreenpBaseRepository(
            apiService.getAdProgress(
                GKey.decrypt(
                    "AQIDBAUGBwgJCgsM:6xEjhnop0TGtodRZ0IvdZxJ6KwjQ7A==",
                    GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
                ),
                Gson().let { it.fromJson(it.toJson(params), Map::class.java) as Map<String, String> }
            )
        ).getBaseResponse(
            { response ->
                val dataList = getParsingJoinData(response)
                // Parsing runs before the clear, so a throw while sorting leaves the previous list
                // intact.
                joinList.clear()
                joinList.addAll(dataList)
                listener.onSuccess()
            },
            { response -> listener.onFail(response) },
            { response -> listener.onError(response) }
        )
    }

    /**
     * Returns the same instance on every call; its contents change whenever a later load succeeds.
     */
    fun getJoinListData() = joinList

    /**
     * 광고 문의 접수 리스트
     */
    fun getQnAList(params: ActionStatusListParam, listener: GreenpBaseListener) {
        // Uses the same fixed paging and 14-day window as getJoinList, written into the caller's
        // object.
        params.apply {
            page = "1"
            limit = "200"
            setDate({ params.startDate = it }, { params.endDate = it })
        }
        GreenpBaseRepository(
            apiService.getCSProgress(
                GKey.decrypt(
                    "AQIDBAUGBwgJCgsM:6xEjhnorxh2DvcJi447HYDk6JguT6Cn5WQ==",
                    GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
                ),
                Gson().let { it.fromJson(it.toJson(params), Map::class.java) as Map<String, String> }
            )
        ).getBaseResponse(
            { response ->
                val dataList = getParsingQnAData(response)
                gnaList.clear()
                gnaList.addAll(dataList)
                listener.onSuccess()
            },
            { response -> listener.onFail(response) },
            { response -> listener.onError(response) }
        )
    }

    /**
     * Empty until getQnAList succeeds; it is the same instance that getQnAList clears and refills.
     */
    fun getQnAListData() = gnaList

    /**
     * 광고 문의 접수
     */
    fun sendCsData(params: CsRegistParam, filePart: RequestBody?, fileName: String?, listener: GreenpBaseListener) {
        try {
            // The boundary is derived from the current time in milliseconds.
            val boundary = "---${System.currentTimeMillis()}---"
            val multipartBody = MultipartBody.Builder(boundary).setType(MultipartBody.FORM)

            // Empty values are dropped, so the form carries only filled fields; null fields never
            // reach the map.
            Gson().let { it.fromJson(it.toJson(params), Map::class.java) as Map<String, String> }.forEach {
                if (it.value.isNotEmpty()) {
                    multipartBody.addFormDataPart(it.key, it.value)
                }
            }

            // The file is attached as "q_file" only when it is given; fileName may be null and is
            // passed through as is.
            filePart?.let {
                multipartBody.addFormDataPart("q_file", fileName, it)
            }

            GreenpBaseRepository(
                apiService.sendCS(
                    GKey.decrypt(
                        "AQIDBAUGBwgJCgsM:6xEjhnorxh2DvcJi/YLTfRUgbRTJ7TE=",
                        GKey.makeKey(GreenpApiConfig.Endpoints.javaClass.simpleName)
                    ),
                    multipartBody.build()
                )
            ).getBaseResponse(
                { listener.onSuccess() },
                { response -> listener.onFail(response) },
                { response -> listener.onError(response) }
            )
        } catch (e: Exception) {
            // Exceptions thrown while building or starting the request are only printed, so the
            // listener gets no callback in that case.
            e.printStackTrace()
        }
    }
}
