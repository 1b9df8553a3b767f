/*
 * Receives the result of an impression count call and drops it, since success, failure and
 * exception all do nothing.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener

class CountImpListener : GreenpBaseListener {

    override fun onFail(error: GreenpError) {}

    override fun onError(throwable: Throwable) {}

    override fun onSuccess() {}
}
