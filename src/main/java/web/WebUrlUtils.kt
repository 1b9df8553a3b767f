package web

import android.content.Context

object WebUrlUtils {
    /** The page the contents view opens on. */
    fun getStartUrl(context: Context): String = "https://app.example/app"
}
