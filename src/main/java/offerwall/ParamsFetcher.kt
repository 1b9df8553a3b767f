package offerwall

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Run on a background thread: reads the advertising id into the params.
 */
class ParamsFetcher(private val params: PostbackInfo, private val context: Context) : Runnable {
    override fun run() {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            params.advertisingId = if (info.isLimitAdTrackingEnabled) "" else info.id ?: ""
        } catch (e: Exception) {
            e.message
        }
    }
}

typealias PostbackRunnable = ParamsFetcher
