/*
 * Handles clicks on the video detail action bar: action 0 finishes the activity, and any other
 * action opens the in-app browser when a user id exists, or otherwise asks the init listener to
 * log in.
 */
package app.offerwall.ui2

import android.view.View
import callbacks.SuccessCallback
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import offerwall.VellezoHelper
import offerwall.VellezoSdk

class VideoDetailClickListener(
    private val activity: OfwVideoDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.finish()
            else -> {
                val userId = VellezoHelper.getUserId()

                // With a user set, open the browser; otherwise ask the init listener to log in first
                if (userId != null) {
                    VellezoSdk.openInAppBrowser()
                    return
                }

                // Without an init listener the click does nothing; the success callback is stored
                // before requestLogin is called.
                VellezoHelper.getInitListener()?.let { listener ->
                    VellezoSdk.successCallback = SuccessCallback(11)
                    listener.requestLogin(activity)
                }
            }
        }
    }
}
