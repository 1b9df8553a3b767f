/*
 * Configures MainActivity's tnkOfferwall when it exists. The user name is userIdx followed by
 * "/android", COPPA is turned off, and an earned-point callback logs the amount and sets tNKState
 * to true.
 */
package com.brarorio.android.activity

import app.support.logging.SupportUtils

class TnkOfferwallSetup(private val activity: MainActivity) {
    companion object {
        private fun onPointEarned(activity: MainActivity, point: Long) {
            SupportUtils.logDebug("point $point")
            activity.tNKState = true
        }
    }

    fun setUp() {
        // When tnkOfferwall is null nothing is configured.
        activity.tnkOfferwall?.apply {
            // Inside apply, this@TnkOfferwallSetup picks the setup's activity; userIdx 42 gives
            // the name "42/android".
            setUserName(this@TnkOfferwallSetup.activity.userIdx.toString() + "/android")
            setCOPPA(false)
            getEarnPoint { point -> onPointEarned(this@TnkOfferwallSetup.activity, point) }
        }
    }
}
