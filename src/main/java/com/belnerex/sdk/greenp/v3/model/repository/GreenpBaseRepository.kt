/*
 * Runs one Retrofit call asynchronously and sorts its outcome into three callbacks: an accepted
 * BaseResponse body goes to callback, while an HTTP failure, a missing body, the wrong body type
 * or a server rejection goes to failCallback as a GreenpError. A transport failure goes to
 * errorCallback as the raw Throwable. Repositories wrap each prepared Call in this class and call
 * getBaseResponse once.
 */
package com.belnerex.sdk.greenp.v3.model.repository

import com.belnerex.sdk.greenp.v3.model.api.response.BaseResponse
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GreenpBaseRepository<T>(private val call: Call<T>) {
    fun getBaseResponse(
        callback: (T) -> Unit,
        failCallback: (GreenpError) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        GLog.d("Api Request URL: ${call.request().url}")
        call.enqueue(object: Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                errorCallback(t)
                call.cancel()
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx status and a null body both end in DATA_EMPTY, so failCallback cannot
                // tell them apart.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.run {
                        when (this) {
                            is BaseResponse -> {
                                // Only a result of "0" or "S" counts as accepted, and any other
                                // value, null included, becomes SERVER_REJECT carrying the
                                // server's message.
                                if (this.result == "0" || this.result == "S") {
                                    callback(this)
                                } else {
                                    val error = GreenpError.SERVER_REJECT
                                    error.message = this.message
                                    failCallback(error)
                                }
                            }
                            else -> failCallback(GreenpError.TYPE_ERROR)
                        }
                    }
                } else {
                    failCallback(GreenpError.DATA_EMPTY)
                }
                call.cancel()
            }

        })
    }
}
