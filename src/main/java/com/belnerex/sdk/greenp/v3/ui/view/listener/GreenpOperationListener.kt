package com.belnerex.sdk.greenp.v3.ui.view.listener

import com.belnerex.sdk.greenp.v3.model.error.GreenpError

/**
 * Outcome of a greenp call whose success carries data; each caller overrides the form it gets.
 */
abstract class GreenpOperationListener : GreenpBaseListener {
    override fun onSuccess() {}
    open fun onSuccess(url: String) {}
    open fun onSuccess(url: String, grpKey: String, time: Int) {}
    open fun onSuccess(isReturn: Boolean, isChild: Boolean) {}
    override fun onFail(error: GreenpError) {}
    override fun onError(throwable: Throwable) {}
}
