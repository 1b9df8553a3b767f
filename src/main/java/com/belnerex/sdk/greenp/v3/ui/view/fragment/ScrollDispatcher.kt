/*
 * Forwards each scroll change of the view it listens to to StayWebViewFragment.onScrollChanged,
 * together with the web view, frame id, reference holder, container and fragment captured at
 * construction.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import kotlin.jvm.internal.Ref

class ScrollDispatcher(val wv: WebView, val frameId: Int, val ref: Ref.ObjectRef<*>, val container: FrameLayout, val fragment: StayWebViewFragment) :
    View.OnScrollChangeListener {
    override fun onScrollChange(
        v: android.view.View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        StayWebViewFragment.onScrollChanged(ref, container, fragment, frameId, wv, v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
