package offerwall.detail

import app.webbridge.OnRetryListener
import offerwall.SuccessCallback
import offerwall.VellezoSdk

/**
 * The detail screen's pending actions: after login the participation goes ahead; a retry of a
 * failed load loads the ad again.
 */
class ListViewHolder(val fragment: OfferwallDetailFragment) : SuccessCallback, OnRetryListener {
    override fun success() {
        VellezoSdk.successCallback = null
        fragment.presenter.participate()
    }

    override fun onRetryButtonClick() {
        fragment.presenter.loadAd("refresh")
    }
}
