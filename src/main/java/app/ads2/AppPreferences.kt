package app.ads2

import android.content.SharedPreferences
import app.support.logging.SupportUtils

object AppPreferences {
    val prefs: SharedPreferences =
        com.bumptech.glide.e.p().getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", 0)

    /**
     * Returns 0 when no user index has been stored.
     */
    fun getUserIdx(): Long = prefs.getLong("USER_IDX", 0L)
    fun setCloseAdsSetting(bool: Boolean): Unit = SupportUtils.logDebug("setBoolean " + PrefKey.CLOSE_ADS_SETTING + " " + bool).run { prefs.edit().putBoolean("CLOSE_ADS_SETTING", bool).apply() }
    /**
     * The key is prefKey.toString(), so changing that string loses previously stored values.
     */
    fun putString2(prefKey: PrefKey, value: String) {
        prefs.edit().putString(prefKey.toString(), value).apply()
    }
}
