package com.brarorio.android.activity

import com.brarorio.android.dto.NewsItem
import retrofit2.Call
import retrofit2.Response

/**
 * A two-argument callback whose kind picks the handler; first and second are bound at
 * construction, p1 and p2 come from the caller. Kind 2 hands the news reward answer on.
 */
class ActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
): (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {

    2 -> return NewsActivity.rewardResponse(
        /*newsActivity*/ first as NewsActivity,
        /*news*/ second as NewsItem,
        /*call*/ p1 as Call<*>,
        /*response*/ p2 as Response<*>
    )
    else -> return Unit
        }
    }
}
