/*
 * Handles the offerwall's login request on the activity's UI thread, prompting re-login when no
 * user index is set and syncing the uid otherwise.
 */
package com.brarorio.android.activity

import android.content.Context
import offerwall.LoginProvider

/**
 * 아디슨 콜백
 */
class InitVellezoLoginCallback(private var activity: MainActivity?) : LoginProvider() {

    override fun requestLogin(ctx: Context) {
        //강제 로그인이 필요한 시점
        activity!!.runOnUiThread { syncVellezoLogin(activity!!) }
    }

    companion object {
        fun syncVellezoLogin(activity: MainActivity) {
            // A user index of exactly zero is the only value that shows the re-login prompt.
            if (activity.userIdx == 0L) {
                //강제 로그인 필요
                activity.showReloginMessage()
            } else {
                activity.syncVellezoUid()
            }
        }
    }

}
