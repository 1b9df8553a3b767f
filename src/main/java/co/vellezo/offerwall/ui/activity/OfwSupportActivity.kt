/*
 * Help web-view activity whose loading indicator is built reflectively from the session's
 * loadingViewClass and added to the window's root view; hiding it is not handled here.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import co.vellezo.offerwall.ui.HelpWebViewActivity
import offerwall.VellezoSdk

open class OfwSupportActivity : HelpWebViewActivity() {

    override fun showLoading(show: Boolean) {
        if (show) {
            // Needs a constructor taking Context. A missing constructor or a class that is not a
            // View fails inside runCatching and is dropped.
            runCatching {
                val indicator = VellezoSdk.userSession.loadingViewClass
                    .getDeclaredConstructor(Context::class.java)
                    .newInstance(this) as View?
                (window.decorView.rootView as ViewGroup).addView(indicator)
            }.onFailure {
                it.message
            }
        }
    }
}
