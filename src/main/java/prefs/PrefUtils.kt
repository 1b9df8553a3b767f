/*
 * Opens the private preferences file under its fixed name; getSharedPreferences simply calls
 * getPreferences.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The offerwall's cache preferences ("co.vellezo.prefs"). */
object PrefUtils {
    fun getSharedPreferences(context: Context): SharedPreferences = getPreferences(context)

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("co.vellezo.prefs", Context.MODE_PRIVATE)

    /**
     * commit writes synchronously and returns whether it succeeded; a null value removes the key.
     */
    fun putString(key: String, pref: SharedPreferences, value: String?): Boolean =
        pref.edit().putString(key, value).commit()
}
