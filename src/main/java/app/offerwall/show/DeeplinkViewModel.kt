/*
 * Holds one deeplink screen's state: navigation arguments from SavedStateHandle, the selected ad,
 * and message, error and redirect events, each exposed through a read-only wrapper. loadDeeplink
 * fetches the ad by adId, sending success to AdDeeplinkCallback id 0 and failure to id 1. Each
 * subscription goes into disposables, which onCleared disposes.
 */
package app.offerwall.show

import app.rx.FunctionConsumer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.vellezo.offerwall.data.Ad
import flow.FlowFactory
import flow.ReadOnlyEvents
import flow.ReadOnlyState
import offerwall.api.AdRequests
import rx.CompositeDisposable

class DeeplinkViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  val disposables = CompositeDisposable(0)

  /**
   * Each of these is null when its key is absent from the saved state.
   */
  val tabSlug: String? = savedStateHandle["tabSlug"]
  val tagSlug: String? = savedStateHandle["tagSlug"]
  val adId: Int? = savedStateHandle["adId"]
  val keepParent: Boolean? = savedStateHandle["keepParent"]

  val selectedAd = FlowFactory.stateOf<Ad?>(null)
  val selectedAdState = ReadOnlyState(selectedAd)
  val messages = FlowFactory.eventsOf<String>(0, 7)
  val messagesFlow = ReadOnlyEvents(messages, 2)
  val errors = FlowFactory.eventsOf<String>(0, 7)
  val errorsFlow = ReadOnlyEvents(errors, 2)
  val redirects = FlowFactory.eventsOf<Unit>(0, 7)
  val redirectsFlow = ReadOnlyEvents(redirects, 2)

  /**
   * Does nothing when adId is null.
   */
  fun loadDeeplink() {
    if (adId != null) {
      val request = AdRequests.fetchAd(adId, "deeplink")
      val onAd = FunctionConsumer(AdDeeplinkCallback(this, 0), 3)
      val disposable = request
        .subscribe(onAd, FunctionConsumer(AdDeeplinkCallback(this, 1), 4))
      disposables.add(disposable)
    }
  }

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

}
