/*
 * Handles the outcome of sending a profile: failures and exceptions are only logged, so the view
 * stays visible, while success hides the view and then runs the completion callback.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import callback.NoArgCallback
import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener

internal class SendProfileResultListener(private val view: View, private val onComplete: NoArgCallback) : GreenpBaseListener {

    override fun onFail(error: GreenpError) = GLog.d("[code:${error.code}] ${error.message}")

    override fun onError(throwable: Throwable) = GLog.e(throwable.stackTraceToString())

    override fun onSuccess() {
        view.visibility = View.GONE
        onComplete.invoke()
    }
}
