package app.offerwall.ui3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

enum class ConnectionType {
    WIFI,
    CELLULAR,
    NO_CONNECTION
}

/** Whether the device is off Wi-Fi (cellular or no network). */
object NetUtils {
    fun isNotWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return true
        val capabilities = manager.getNetworkCapabilities(network) ?: return true
        return !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
