package app.webbridge

import android.view.View
import android.view.View.GONE
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import co.vellezo.offerwall.ui.HelpWebViewActivity

/**
 * The help page's content keeps clear of the system bars; a retry hides the error view and loads
 * the page again.
 */
class ActivityCallbackListener(val activity: HelpWebViewActivity) : OnApplyWindowInsetsListener, OnRetryListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, 0, bars.right, bars.bottom)
        return insets
    }

    override fun onRetryButtonClick() {
        activity.errorView?.let {
            it.visibility = GONE
            activity.contentContainer.removeView(it)
        }
        activity.errorView = null
        activity.showLoading(true)
        activity.webView?.reload()
    }
}
