// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. What the SDK keeps on the device: the CPS search history, the day the multi-join
// message was last closed and the ads the user joined.
package com.tnkfactory.ad.rwd

import android.content.Context
import org.json.JSONArray

object Settings {

    private const val PREFS = "tnk_ad_settings"
    private const val KEY_CPS_SEARCH = "cps_search_keyword"
    private const val KEY_MULTI_JOIN_DAY = "multi_join_message_day"
    private const val KEY_JOINED = "joined_app_ids"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun loadCpsSearchResultKeyword(context: Context): ArrayList<String> {
        val array = JSONArray(prefs(context).getString(KEY_CPS_SEARCH, "[]"))
        return ArrayList((0 until array.length()).map { array.getString(it) })
    }

    @JvmStatic
    fun saveCpsSearchResultKeyword(context: Context, keywords: List<String>) {
        prefs(context).edit().putString(KEY_CPS_SEARCH, JSONArray(keywords).toString()).apply()
    }

    /** The day of the year the multi-join message was closed for the day, -1 if never. */
    @JvmStatic
    fun isMultiJoinMessage(context: Context): Int = prefs(context).getInt(KEY_MULTI_JOIN_DAY, -1)

    @JvmStatic
    fun hasJoined(context: Context, appId: Long): Boolean =
        prefs(context).getStringSet(KEY_JOINED, setOf())!!.contains(appId.toString())

    @JvmStatic
    fun setJoined(context: Context, appId: Long) {
        val joined = HashSet(prefs(context).getStringSet(KEY_JOINED, setOf())!!)
        joined.add(appId.toString())
        prefs(context).edit().putStringSet(KEY_JOINED, joined).apply()
    }
}
