/*
 * Synchronized accessors for the SDK's SharedPreferences: typed keys and raw strings go to
 * VellezoHelper.sdkPrefs, install-time keys to VellezoHelper.cachePrefs. Reads fall back to a
 * default when the preferences are missing, while most writes assert they exist.
 */
package offerwall

import android.content.SharedPreferences

class PrefsStore {

    companion object {
        /** The store of the SDK preferences. */
        val sdkStore: PrefsStore get() = VellezoHelper.sdkStore

        /**
         * Unmatched values, including null unless some key's value is null, map to
         * ConfigKey.UNKNOWN.
         */
        fun fromValue(value: String?): ConfigKey {
            return ConfigKey.values().find { it.value == value } ?: ConfigKey.UNKNOWN
        }
    }

    val birthYear: Int
        get() = synchronized(this) {
            val sharedPreferences = VellezoHelper.sdkPrefs
            // Int.MIN_VALUE means no birth year is stored or the preferences are unavailable.
            sharedPreferences?.getInt("birth_year", Int.MIN_VALUE) ?: Int.MIN_VALUE
        }

    fun get(key: PrefKey): Long = getLongPref(key)

    fun putRawString(key: String, value: String?) = putStringByKey(key, value)

    @Synchronized
    fun getLongPref(key: PrefKey): Long {
        val sharedPreferences = VellezoHelper.sdkPrefs
        // An absent key and missing preferences both read as 0L, so a stored zero looks the same
        // as none.
        return sharedPreferences?.getLong(key.value, 0L) ?: 0L
    }

    @Synchronized
    fun getAltString(key: InstallTimeKey): String? {
        val sharedPreferences = VellezoHelper.cachePrefs
        return sharedPreferences?.getString(key.value, null)
    }

    @Synchronized
    fun getStringPref(key: PrefKey): String? {
        val sharedPreferences = VellezoHelper.sdkPrefs
        return sharedPreferences?.getString(key.value, null)
    }

    @Synchronized
    fun getStringByKey(key: String): String? {
        val sharedPreferences = VellezoHelper.sdkPrefs
        return sharedPreferences?.getString(key, null)
    }

    @Synchronized
    fun putIntPref(key: PrefKey, value: Int) {
        // Typed writes throw NullPointerException if sdkPrefs is null; apply updates memory at
        // once and saves to disk asynchronously.
        val editor: SharedPreferences.Editor = VellezoHelper.sdkPrefs!!.edit()
        editor.putInt(key.value, value).apply()
    }

    @Synchronized
    fun putLongPref(key: PrefKey, value: Long) {
        val editor: SharedPreferences.Editor = VellezoHelper.sdkPrefs!!.edit()
        editor.putLong(key.value, value).apply()
    }

    @Synchronized
    fun putAltString(key: InstallTimeKey, value: String?) {
        val editor: SharedPreferences.Editor =
            VellezoHelper.cachePrefs!!.edit()
        editor.putString(key.value, value).apply()
    }

    @Synchronized
    fun putStringPref(key: PrefKey, value: String?) {
        val editor: SharedPreferences.Editor = VellezoHelper.sdkPrefs!!.edit()
        editor.putString(key.value, value).apply()
    }

    @Synchronized
    fun putStringByKey(key: String, value: String?) {
        // Unlike the other writers, this silently skips the write when sdkPrefs is null.
        VellezoHelper.sdkPrefs?.edit()?.putString(key, value)?.apply()
    }
}
