/*
 * Names the device's link as Wi-Fi, cellular or no connection at all.
 */
package app.offerwall.ui3

enum class ConnectionType {
    WIFI,
    CELLULAR,
    NO_CONNECTION
}
