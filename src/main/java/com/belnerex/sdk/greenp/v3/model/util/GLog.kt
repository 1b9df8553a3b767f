/*
 * Writes debug and error logs under one tag, and all later calls are silenced once flag is set to
 * false.
 */
package com.belnerex.sdk.greenp.v3.model.util

import android.util.Log

class GLog {

    companion object {
        private val TAG = "GREENP"
        var flag: Boolean = true

        fun d(msg: String) {
            if(flag){
                Log.d(TAG, msg)
            }
        }

        fun e(msg: String){
            if(flag){
                Log.e(TAG, msg)
            }
        }
    }
}
