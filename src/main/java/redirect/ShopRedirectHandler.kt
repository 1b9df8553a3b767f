package redirect

import android.content.Context
import android.net.Uri
import util.DateUtils

/** The shop's redirect page hands an outside address on: it opens in the browser. */
object ShopRedirectHandler {
    fun handle(context: Context, url: String) {
        val target = Uri.parse(url).getQueryParameter("url") ?: url
        DateUtils.openBrowser(context, target)
    }
}
