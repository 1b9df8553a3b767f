package network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Enqueues the call and hands the answer or the failure to the given functions. */
fun <T> Call<T>.enqueueWith(success: (Call<T>, Response<T>) -> Any?, failure: ((Call<T>, Throwable) -> Any?)?) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            success(call, response)
        }
        override fun onFailure(call: Call<T>, t: Throwable) {
            failure?.invoke(call, t)
        }
    })
}
