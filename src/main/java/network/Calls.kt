package network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** Enqueues the call and hands the answer to [success]; an error answer (4xx/5xx) goes to [failure] as an HttpException. */
fun <T> Call<T>.enqueueWith(success: (Call<T>, Response<T>) -> Any?, failure: ((Call<T>, Throwable) -> Any?)?) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) success(call, response) else failure?.invoke(call, HttpException(response))
        }
        override fun onFailure(call: Call<T>, t: Throwable) {
            failure?.invoke(call, t)
        }
    })
}
