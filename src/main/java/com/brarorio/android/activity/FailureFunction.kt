package com.brarorio.android.activity

import retrofit2.Call

/**
 * The failure side of a request, bound to its screen; kind 2 hands the news reward failure on.
 */
class FailureFunction(val activity: Any, val kind: Int) : (Call<*>, Throwable) -> Any {
    override fun invoke(call: Call<*>, t: Throwable): Any {
        when (kind) {
            2 -> NewsActivity.rewardFailure(activity as NewsActivity, call, t)
        }
        return Unit
    }
}
