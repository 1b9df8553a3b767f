package com.belnerex.sdk.greenp.v3.flutter

import android.view.View
import io.flutter.plugin.platform.PlatformView

/**
 * The greenp banner as a Flutter platform view.
 */
class GreenpFlutterView(private val bannerView: View) : PlatformView {
    override fun getView(): View = bannerView

    override fun dispose() {}
}
