package startup

import app.support.logging.SupportUtils
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET

/** The public IP lookup the app makes at start. */
interface IpApi {
    @GET(".")
    fun fetchIp(): Call<String>
}

/** Work the application runs once at start. */
enum class ScheduledTask {
    IP_UPDATE,
    ADS_RELOAD,
    USAGE_REPORT
}

/** Logs the device's public IP and how long the lookup took; attempt counts the tries. */
class IpLookupCallback(private val startTime: Long, private val attempt: Int) : (Call<String>, Response<String>) -> Unit {
    override fun invoke(call: Call<String>, response: Response<String>) {
        SupportUtils.logDebug("ip ${response.body()?.trim()} in ${System.currentTimeMillis() - startTime} ms (attempt $attempt)")
    }
}

class IpLookupErrorCallback : (Call<String>, Throwable) -> Unit {
    override fun invoke(call: Call<String>, t: Throwable) {
        SupportUtils.logDebug("ip lookup failed: $t")
    }
}

/** Records the start-time ads reload; the ads themselves load when their screens ask. */
suspend fun refreshAds(attempt: Int) {
    SupportUtils.logDebug("ads reload scheduled (attempt $attempt)")
}

/** Records the start-time usage report. */
suspend fun reportUsage(attempt: Int) {
    SupportUtils.logDebug("usage report scheduled (attempt $attempt)")
}
