/*
 * Answers the offerwall's login request on MainActivity's UI thread. A userIdx of 0 shows the
 * relogin message; any other value calls syncVellezoUid.
 */
package com.brarorio.android.activity

import android.content.Context
import offerwall.LoginProvider

class VellezoLoginProvider(private val activity: MainActivity) : LoginProvider() {
    companion object {
        private fun handleLoginRequest(activity: MainActivity) {
            val userIdx = activity.userIdx
            if (userIdx == 0L) {
                activity.showReloginMessage()
            } else {
                activity.syncVellezoUid()
            }
        }
    }

    /**
     * The context passed in is not used; the activity given at construction handles the request.
     */
    override fun requestLogin(context: Context) {
        val mainActivity = activity
        mainActivity.runOnUiThread { handleLoginRequest(mainActivity) }
    }
}
