/*
 * Result hooks for reflective ad calls; only onFailed must be implemented.
 */
package com.belnerex.sdk.greenp.v3.connect

import android.view.View

interface ResultCallback {
    fun onSuccess() { }
    fun onFailed(msg: String)
    fun onComplete() { }
    fun onClose() { }
    fun onSuccess(view: View) { }
}
