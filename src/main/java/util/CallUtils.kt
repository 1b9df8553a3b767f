package util

import android.content.Context
import android.view.View
import app.ads2.AppPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import network.enqueueWith
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Executors

object CallUtils {
    fun <T> enqueue(call: Call<T>, success: (Call<T>, Response<T>) -> Any?, failure: ((Call<T>, Throwable) -> Any?)?) =
        call.enqueueWith(success, failure)

    /** For callers that only want to know which way the call went. */
    fun <T> enqueue(call: Call<T>, success: () -> Unit, failure: () -> Unit) =
        call.enqueueWith({ _, _ -> success() }, { _, _ -> failure() })

    fun toJson(value: Any?): String = Gson().toJson(value)

    /** The device's advertising id, or "" when it can't be read; looked up off the main thread. */
    fun getAdid(context: Context): String = try {
        Executors.newSingleThreadExecutor().submit<String> {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
        }.get()
    } catch (e: Exception) {
        ""
    }

    /** The signed-in user's index, as the page's TokTokTok call takes it. */
    fun getCustomIdx(context: Context): Long = AppPreferences.userIdx

    /** Selects the given tab and unselects every other. */
    fun clearTabSelection(tabs: Array<out View>, selected: View) {
        tabs.forEach { it.isSelected = it == selected }
    }
}
