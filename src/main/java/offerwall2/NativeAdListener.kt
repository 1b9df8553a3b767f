/*
 * Passes callbacks on to a target chosen by an integer kind. As an Rx Consumer it casts target to
 * AdResultHandler for kind 4, DetailLauncher for kind 7 and ParticipateClickHandler for any other
 * kind, then hands each emitted value to it. As a native-ad loaded listener it treats target as a
 * NativeAdDialog and binds the ad into that dialog's template view.
 */
package offerwall2

import app.addetail.AdResultHandler
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.nativead.NativeAd
import offerwall.detail.DetailLauncher
import ads.ui.NativeAdDialog
import io.reactivex.functions.Consumer
import app.support.logging.SupportUtils
import app.lifecycle.ParticipateClickHandler

class NativeAdListener(val target: Any, val kind: Int) : Consumer<Any?>, NativeAd.OnNativeAdLoadedListener {

    /**
     * A kind that does not match the target's real type fails with a ClassCastException at the
     * cast.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            4 -> {
                val handler = target as AdResultHandler
                handler.invoke(obj)
            }
            7 -> {
                val launcher = target as DetailLauncher
                launcher.invoke(obj)
            }
            else -> {
                val handler = target as ParticipateClickHandler
                handler.invoke(obj)
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val dialog = target as NativeAdDialog

        val templateView = dialog.templateView
        // A destroyed activity can no longer show the ad, so the ad is destroyed and the dialog
        // keeps no reference to it.
        if (dialog.activity.isDestroyed) {
            ad.destroy()
            dialog.loadedAd = null
        } else {
            dialog.loadedAd = ad
            val styles = NativeTemplateStyle.Builder().build()
            val sb = StringBuilder()
            sb.append("애드몹 종료 배너 광고 로드 완료 / 미디에이션 [")
            val responseInfo = ad.responseInfo
            sb.append(responseInfo?.mediationAdapterClassName)
            sb.append(']')
            SupportUtils.logDebug(sb.toString())
            templateView.setStyles(styles)
            templateView.setNativeAd(ad)
        }
    }
}
