/*
 * Runs one fragment action chosen by the mode given at construction, and the argument's type
 * depends on that mode. Mode 0 advances the fragment's pager and mode 1 opens the in-app browser
 * or requests login. Any other mode treats the argument as an Ad. An ad with a detail video is
 * opened only after checking a stored preference and the active network, with a dialog shown when
 * there is no Wi-Fi. An ad without a video opens its view URL as a link.
 */
package app.offerwall.ui3

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity
import callbacks.IndexedCallback
import co.vellezo.offerwall.data.Ad
import app.webbridge.AlertDialogBuilder
import offerwall.OfferwallManager
import offerwall.OfferwallSession
import viewutil.scrollToPage

class FragmentActionHandler(
    private val fragment: AdListFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 requires a Long argument; any other type throws ClassCastException.
                val index = p1 as Long
                fragment.pager?.let { viewPager ->
                    val currentItem = viewPager.currentItem
                    // Wraps to the first page after the last: with 5 pages, current page 4 gives
                    // 0. With a single page the next page is also 0, equal to the current one, so
                    // nothing scrolls.
                    val nextItem = if (currentItem + 1 < fragment.pagerAdapter.value.itemCount)
                        currentItem + 1
                    else
                        0
                    if (currentItem != nextItem) {
                        fragment.pager?.scrollToPage(nextItem)
                    }
                }
            }

            1 -> {
                // The argument is only checked to be a Long; a different type throws
                // ClassCastException.
                p1 as Long
                // With a user id set, the browser opens directly. Otherwise a success callback is
                // stored on the manager before login is requested, and nothing happens if no init
                // listener is registered.
                if (OfferwallSession.getUserId() != null) {
                    OfferwallManager.openInAppBrowser()
                } else {
                    OfferwallSession.getInitListener()?.let {
                        OfferwallManager.successCallback = IndexedCallback(16)

                        it.requestLogin(fragment.requireActivity())
                    }
                }
            }

            else -> {
                val ad = p1 as Ad

                val video = ad.adDetailVideo

                if (video != null) {
                    val adId = ad.id
                    val orientation = video.orientation

                    // The preference is read under the session lock, and missing preferences count
                    // as not disabled.
                    val cellularDialogDisabled = synchronized(OfferwallSession.lock) {
                        OfferwallSession.preferences?.getBoolean("video_cellular_dialog_disabled", false) ?: false
                    }
                    val manager = fragment.requireContext().getSystemService("connectivity") as ConnectivityManager
                    val activeNetwork = manager.activeNetwork
                    // Wi-Fi is checked before cellular, so a network with both transports counts
                    // as Wi-Fi. Any other transport, or missing capabilities, counts as no
                    // connection.
                    val connectionType = if (activeNetwork == null) {
                        ConnectionType.NO_CONNECTION
                    } else {
                        val capabilities = manager.getNetworkCapabilities(activeNetwork)
                        when {
                            capabilities == null -> ConnectionType.NO_CONNECTION
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                            else -> ConnectionType.NO_CONNECTION
                        }
                    }

                    // The dialog appears only when the preference hasn't disabled it and the
                    // network isn't Wi-Fi. With the preference set, the video opens even when
                    // there is no connection.
                    if (!cellularDialogDisabled && connectionType != ConnectionType.WIFI) {
                        if (connectionType == ConnectionType.NO_CONNECTION) {
                            // With no connection, only an informational dialog is shown and the
                            // video is not opened.
                            val text = fragment.getString(2131951678)

                            AlertDialogBuilder(fragment.context).apply {
                                title = text
                                gravity = Gravity.CENTER
                                positiveText = "\ud655\uc778"
                                positiveListener = null
                            }.build().show()
                        } else {
                            // On a cellular network, only the positive button acts, by calling the
                            // callback with false; the negative button has no listener.
                            val callback = CellularDialogCallback(fragment, adId, orientation)

                            AlertDialogBuilder(fragment.context).apply {
                                title = fragment.getString(2131951677)
                                gravity = Gravity.CENTER
                                message = fragment.getString(2131951679)
                                val listener = DialogInterface.OnClickListener { _, _ -> callback(false) }
                                positiveText = "\ud655\uc778"
                                positiveListener = listener
                                negativeText = "\ucde8\uc18c"
                                negativeListener = null
                            }.build().show()
                        }
                    } else {
                        fragment.openVideoDetail(adId, orientation.name)
                    }
                } else {
                    // A null view URL or title bar is passed as an empty string.
                    fragment.openLink(ad.viewUrl ?: "", ad.titleBar ?: "", "ad_list")
                }
            }
        }
    }

}
