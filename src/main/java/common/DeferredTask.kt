package common

import offerwall.detail.AdParticipator

/** Loads the detail screen's ad again when run. */
class DeferredTask(val presenter: AdParticipator, val kind: Int) : Runnable {
    override fun run() {
        presenter.loadAd("refresh")
    }
}
