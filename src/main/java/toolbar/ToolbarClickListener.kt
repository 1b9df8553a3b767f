package toolbar

import android.view.View
import co.vellezo.offerwall.ui.HelpWebViewActivity

/** The back button of the help page's toolbar: back in the page's history, else close. */
class ToolbarClickListener(val activity: HelpWebViewActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val webView = activity.webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            activity.finish()
        }
    }
}
