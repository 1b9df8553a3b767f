package web

import android.content.Context
import android.content.Intent
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity

/** The intent of the offerwall's in-app browser for an address and a title. */
object WebIntents {
    fun createWebIntent(context: Context?, url: String, title: String): Intent =
        Intent(context, VellezoOfwWebActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
}
