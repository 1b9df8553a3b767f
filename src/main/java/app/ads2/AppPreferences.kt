/*
 * Wraps one private SharedPreferences file, which is fetched again on every access through the
 * application instance. It offers typed getters and setters, and its writes use apply, so they
 * reach disk asynchronously.
 */
package app.ads2

import android.content.SharedPreferences
import app.support.logging.SupportUtils
import com.brarorio.android.common.MainApplication

object AppPreferences {
    const val KEY_IS_OPENED_OFFER_WALL = "IS_OPENED_OFFER_WALL"

    val prefs: SharedPreferences
        get() = MainApplication.instance!!.getSharedPreferences("MY1PICK_SHARED_PREFERENCES_NAME", 0)

    var deviceToken: String?
        get() = prefs.getString("DEVICE_TOKEN", null)
        set(value) = prefs.edit().putString("DEVICE_TOKEN", value).apply()

    /**
     * Returns 0 when no user index has been stored.
     */
    val userIdx: Long get() = prefs.getLong("USER_IDX", 0L)
    /**
     * Reads false when no value is stored. The setter logs the key and the new value before it
     * writes.
     */
    var closeAdsSetting: Boolean
        get() = prefs.getBoolean("CLOSE_ADS_SETTING", false)
        set(bool) = SupportUtils.logDebug("setBoolean " + PrefKey.CLOSE_ADS_SETTING + " " + bool).run { prefs.edit().putBoolean("CLOSE_ADS_SETTING", bool).apply() }
    fun putString(prefKey: PrefKey, value: String) {
        // The stored key is the text returned by the PrefKey's toString.
        prefs.edit().putString(prefKey.toString(), value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /** Opens the preferences file, so that later reads and writes find it ready. */
    fun ensureInitialized() {
        prefs.all
    }
}
