/*
 * Serves two DeeplinkViewModel callbacks from one function class, chosen by switchId. 0 casts the
 * response to Ad and stores it as the selected ad; any other value ignores the response and
 * launches emitIneligibleMessage in viewModelScope.
 */
package app.offerwall.show

import androidx.lifecycle.viewModelScope
import callbacks.UnaryCallback
import co.vellezo.offerwall.data.Ad
import coroutine.CoroutineBuilders
import kotlin.jvm.internal.Lambda as m_2

class AdDeeplinkCallback(private val viewModel: DeeplinkViewModel, private val switchId: Int) : m_2<Any?>(1), UnaryCallback {
  override fun invoke(responseData: Any?): Any? {
    when (switchId) {
      0 -> {
        val ad = responseData as Ad
        viewModel.selectedAd.value = ad
        return Unit
      }
      else -> {
        CoroutineBuilders.launch(viewModel.viewModelScope, null, {
          viewModel.emitIneligibleMessage()
        }, 3)
        return Unit
      }
    }
  }
}
