package com.belnerex.sdk.greenp.v3.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class InstallCheckReceiver(val packageName: String) : BroadcastReceiver() {
    /**
     * Variable for callback listener
     */
    private var checkListener: OnCheckInstallListener? = null

    /**
     * App matching information interface
     */
    interface OnCheckInstallListener {
        fun onInstalled()
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                val data = intent.data
                // When data is null this yields the text "null", so the match below fails unless
                // packageName is "null".
                val packageNm = data?.encodedSchemeSpecificPart.toString().replace("package:", "")
                if (packageNm.isNotEmpty()) {
                    // Only an install of the package given at construction counts. With no
                    // listener set, the event is dropped.
                    if (this.packageName == packageNm) {
                        /** Called when the app to be checked is added **/
                        if (this.checkListener != null) {
                            this.checkListener!!.onInstalled()
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to register callback listener
     *
     * @param listener OnCheckInstallListener
     */
    fun setCheckListener(listener: OnCheckInstallListener) {
        this.checkListener = listener
    }
}
