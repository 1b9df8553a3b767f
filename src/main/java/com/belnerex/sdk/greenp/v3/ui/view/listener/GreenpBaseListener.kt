package com.belnerex.sdk.greenp.v3.ui.view.listener

import com.belnerex.sdk.greenp.v3.model.error.GreenpError

/**
 * The three outcomes of a greenp call: success, a refusal by the server, a transport error.
 */
interface GreenpBaseListener {
    fun onSuccess()
    fun onFail(error: GreenpError) {}
    fun onError(throwable: Throwable) {}
}
