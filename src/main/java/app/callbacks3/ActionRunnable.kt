package app.callbacks3

import android.net.Network
import android.webkit.WebView
import ads.bridge.JsResultCallback
import ads.ui.WebAppBridge
import app.offerwall.ui3.AdListFragment
import com.google.android.material.carousel.CarouselLayoutManager
import com.inmobi.media.A0
import com.inmobi.media.aa_2
import com.inmobi.media.b
import com.inmobi.media.c0_2
import com.inmobi.media.cb
import com.inmobi.media.dd_2
import com.inmobi.media.k
import com.inmobi.media.m3_2
import com.inmobi.media.n2
import com.inmobi.media.r1_2
import com.inmobi.media.v1
import com.inmobi.media.w4_2
import com.inmobi.media.xd_2
import com.inmobi.media.yd_2
import com.inmobi.media.z0_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import org.json.JSONObject

/**
 * One Runnable for many deferred calls. opt picks the branch, and obj must have the type that
 * branch casts to, or a ClassCastException surfaces only when the runnable runs.
 */
class ActionRunnable(val obj: Any, val opt: Int) : Runnable {
    override fun run() {
        when (opt) {
            0 -> aa_2.b(obj as JSONObject)
            1 -> b.b(obj as b)
            2 -> c0_2.a(obj as c0_2)
            3 -> cb.a(obj as cb)
            4 -> dd_2.a(obj as dd_2)
            5 -> m3_2.b(obj as Network)
            6 -> n2.a(obj as WebView)
            7 -> r1_2.b(obj as k)
            8 -> v1.a(obj as v1)
            9 -> w4_2.a(obj as w4_2)
            10 -> xd_2.a(obj as yd_2)
            11 -> z0_2.a(obj as A0)
            12 -> (obj as AdListFragment).cacheVisibleAds()
            13 -> InMobiUnifiedIdService.a(obj as InMobiUserDataModel)
            14 -> InMobiUnifiedIdService.b(obj as InMobiUnifiedIdInterface)
            // The version is a literal here, not read from the build, so it does not follow the
            // app's own version.
            15 -> (obj as WebAppBridge).webView.evaluateJavascript(
                "common.setAppVersion({\"version\":\"3.0.66\"})",
                JsResultCallback(0)
            )
            else -> (obj as CarouselLayoutManager).requestLayout()
        }
    }
}
