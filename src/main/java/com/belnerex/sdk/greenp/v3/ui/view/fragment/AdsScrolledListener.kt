/*
 * Reacts to the result of an earlier call: success asks the main fragment's ad list view model to
 * fetch ads data again, while failures and exceptions are only logged and load nothing.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import com.belnerex.sdk.greenp.v3.model.error.GreenpError
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.view.listener.GreenpBaseListener

class AdsScrolledListener(private val fragment: GreenpMainFragment) : GreenpBaseListener {

    override fun onFail(error: GreenpError) {
        GLog.d("[code:${error.code}] ${error.message}")
    }

    override fun onError(throwable: Throwable) {
        GLog.e(throwable.stackTraceToString())
    }

    override fun onSuccess() {
        fragment.adListViewModel.fetchAdsData()
    }
}
