/*
 * Presenter for one ad's detail screen: it loads the ad through the repository and decides whether
 * participation may start. participate checks the stored ad for completion and the time cap, and
 * for cost-per-install ads checks whether the package is already installed. It reports each
 * rejection to the SDK listener, the view or both, and otherwise subscribes to the participate
 * request. The stored ad is set only by AdLoadCallback, so participate needs an earlier loadAd to
 * have finished.
 */
package offerwall.detail

import android.content.Context
import app.callbacks2.CallbackAdapter
import app.lifecycle.ParticipateClickHandler
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import common.DeferredTask
import disposable.DisposableBag
import offerwall.VellezoSdk
import offerwall.api.AdRequests

class AdParticipator(val adId: Int, val repository: AdRepository, val view: AdDetailView, val context: Context, val sourceName: String?) : DetailPresenter {
    var ad: Ad? = null
    var hasError = false
    var pending = false
    var delayCpcData: AODelayCpcData? = null
    var isLoading = false
    var initialLoadRequested = false
    var initialLoadType: String? = sourceName
    val postbackReceiver = PostbackReceiver(this)

    val disposables = DisposableBag(0)
    val refreshTask = DeferredTask(this, 1)

    init {
        (view as OfferwallDetailFragment).presenter = this
    }

    override fun loadAd(placement: String) {
        view.setLoading(true)
        repository.getAd(adId, placement, AdLoadCallback(this, placement))
    }

    override fun participate() {
        // The local copy keeps the smart cast valid, so every check below sees the same ad.
        val ad = ad
        if(ad == null) {
            VellezoSdk.initListener?.onParticipateFailure(VellezoError(304, "해당 광고를 찾을 수 없습니다."))
            // A null ad is reported only to the listener, and the view shows no error.
            return
        } else if(ad.isCompleted) {
            VellezoSdk.initListener?.onParticipateFailure(VellezoError(309, "이미 참여한 이벤트 입니다."))
            view.showParticipateError(ParticipateError.ALREADY_DONE)
            return
        } else if(ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP) {
            // The time cap case is reported only to the view, not to the listener.
            view.showParticipateError(ParticipateError.EXCEED_TIME_CAP)
            return
        } else {
            if(ad.isCostPerInstall()) {
                // A cost-per-install ad with no package name throws here.
                val packageName = ad.packageName!!
                if(VellezoSdk.isPackageInstalled(packageName)) {
                    VellezoSdk.initListener?.onParticipateFailure(VellezoError(310, "앱이 이미 설치되어 있습니다."))
                    view.showParticipateError(ParticipateError.ALREADY_INSTALLED)
                    return
                }
            }
        }

        with(view as OfferwallDetailFragment) {
            setLoading(true)
            // Failures go to ParticipateHandler's error branch, because any kind other than 0
            // selects it. The subscription is kept in the bag.
            val disposable = AdRequests.participate(adId).subscribe(
                CallbackAdapter(ParticipateClickHandler(2, this@AdParticipator, ad), 16),
                CallbackAdapter(ParticipateHandler(this@AdParticipator, 1), 17)
            )
            disposables.add(disposable)
        }
    }
}
