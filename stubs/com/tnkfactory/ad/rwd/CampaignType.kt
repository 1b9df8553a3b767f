// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The names of the campaign types, fetched from the address the placement gives
// (a JSON object from type number to name) and kept.
package com.tnkfactory.ad.rwd

import android.content.Context
import app.config.ServerUrls
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

object CampaignType {

    private val names = ConcurrentHashMap<Int, String>()

    @JvmStatic
    fun updateCampaignType(context: Context, url: String) {
        val conn = URL(ServerUrls.resolve(url)).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            val json = JSONObject(conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
            for (key in json.keys()) {
                names[key.toInt()] = json.getString(key)
            }
        } finally {
            conn.disconnect()
        }
    }

    @JvmStatic
    fun getName(type: Int): String = names[type] ?: ""
}
