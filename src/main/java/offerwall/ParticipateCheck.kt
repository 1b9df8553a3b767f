/*
 * Zero-argument action bound to a VideoDetailFragment: mode 0 just returns the fragment, any other
 * mode runs participation checks on the fragment's current ad. A failed check reports a
 * VellezoError code to the SDK init listener when one is set, emits a ParticipateMessage through
 * the view model, or both; only when every check passes is the participate request sent and its
 * subscription kept in the view model's resources.
 */
package offerwall

import app.addetail.AdResultHandler
import app.addetail.VideoDetailFragment
import app.addetail.OfferHost
import app.addetail.ParticipateMessage
import app.lifecycle.ParticipateClickHandler
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import kotlin.jvm.internal.Lambda
import offerwall.api.AdRequests
import offerwall2.NativeAdListener

class ParticipateCheck(val fragment: VideoDetailFragment, val mode: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val fragment: VideoDetailFragment = this.fragment
        if (mode == 0) {
            return fragment
        }
        val viewModel = fragment.viewModel
        // No ad loaded yet reports error 304 only; no message is emitted.
        if (viewModel.adStateFlow.value == null) {
            val initListener = VellezoSdk.initListener
            if (initListener != null) {
                val exception = VellezoError(304, "해당 광고를 찾을 수 없습니다.")
                initListener.onParticipateFailure(exception)
            }
        } else {
            val ad = viewModel.adStateFlow.value as Ad?
            if (ad != null) {
                // A null isCompleted counts as not completed.
                if (ad.isCompleted == true) {
                    val initListener = VellezoSdk.initListener
                    if (initListener != null) {
                        val exception = VellezoError(309, "이미 참여한 이벤트 입니다.")
                        initListener.onParticipateFailure(exception)
                    }
                    val message = ParticipateMessage.ALREADY_DONE
                    viewModel.emitFormattedMessage(message)
                } else {
                    // An exceeded time cap emits a message but does not call the init listener.
                    if (ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP) {
                        val message = ParticipateMessage.EXCEED_TIME_CAP
                        viewModel.emitFormattedMessage(message)
                    } else {
                        if (ad.isCostPerInstall() == true) {
                            // A cost-per-install ad must have a package name or this throws; an
                            // installed package stops participation with error 310.
                            val packageName = ad.packageName!!
                            val isInstalled = VellezoSdk
                                .isPackageInstalled(packageName)
                            if (isInstalled == true) {
                                val listener = VellezoSdk.initListener
                                if (listener != null) {
                                    val exception =
                                        VellezoError(310, "앱이 이미 설치되어 있습니다.")
                                    listener.onParticipateFailure(exception)
                                }
                                val message = ParticipateMessage.ALREADY_INSTALLED
                                viewModel.emitFormattedMessage(message)
                                return Unit
                            }
                        }
                        // OfferHost.INSTANCE is posted as the view model's state before the
                        // request, which is AdRequests.participate with the view model's adId.
                        val offerState = OfferHost.INSTANCE
                        viewModel.postState(offerState)
                        val parseMediaType = AdRequests.jsonMediaType
                        val adId = viewModel.adId
                        val participate = AdRequests
                            .participate(adId)
                        val supplier = NativeAdListener(
                            ParticipateClickHandler(
                                8,
                                viewModel,
                                ad
                            ),
                            8
                        )
                        val consumer = NativeAdListener(
                            AdResultHandler(viewModel, 1),
                            4
                        )
                        // The first handler wraps a ParticipateClickHandler for this ad, the
                        // second an AdResultHandler; the disposable joins the view model's other
                        // resources.
                        val disposable =
                            participate.subscribe(supplier, consumer)
                        viewModel.resources.add(disposable)
                    }
                }
            }
        }
        return Unit
    }
}
