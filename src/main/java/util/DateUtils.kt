package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ads2.AppPreferences

object DateUtils {
    /** The last TokTokTok address the page gave, kept when the page gives none. */
    fun getTokTokTokUrl(context: Context): String =
        AppPreferences.prefs.getString("TOKTOKTOK_URL", null) ?: ""

    /** Switches the app's language to the page's language tag; AppCompat redraws its screens. */
    fun changeLanguage(lang: String, activity: Activity, context: Context) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))
    }

    /** Opens the address in the device's browser, outside the app. */
    fun openBrowser(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
