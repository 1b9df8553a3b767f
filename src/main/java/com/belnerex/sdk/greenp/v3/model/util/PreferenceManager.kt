/*
 * Stores settings in one private SharedPreferences file and scopes every key to an app code. It
 * does this by prefixing each key with a random UUID that is created on first use and saved under
 * the app code itself. Managers built with the same appCode share values, while different codes
 * keep separate values. Writes use apply, so they are asynchronous.
 */
package com.belnerex.sdk.greenp.v3.model.util

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class PreferenceManager(private val context: Context, private val appCode: String){

    private val sharedPreferences: SharedPreferences
    // per-app prefix put in front of every stored key
    private var SUB_FIX_KEY: String

    init {
        this.sharedPreferences = context.getSharedPreferences("com.belnerex.sdk.greenp", Context.MODE_PRIVATE)
        // For example, the first run for code "A" stores a new UUID u under "A", and a later
        // saveInt("x", 5) writes to key u followed by "x".
        this.SUB_FIX_KEY = sharedPreferences.getString(appCode, null) ?: run {
            val idKey = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(appCode, idKey).apply()
            idKey
        }
    }

    fun saveInt(key: String, defaultValue: Int) {
        sharedPreferences.edit().putInt(SUB_FIX_KEY + key, defaultValue).apply()
    }

    fun getInt(key: String): Int {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent one.
        return sharedPreferences.getInt(SUB_FIX_KEY + key, -1)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences.getString(SUB_FIX_KEY + key, defaultValue)
    }

    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(SUB_FIX_KEY + key, value).apply()
    }

    fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(SUB_FIX_KEY + key, false)
    }

    fun saveString(key: String, value: String) {
        sharedPreferences.edit().putString(SUB_FIX_KEY + key, value).apply()
    }

    companion object {
        val PRIVACY_CONSENT: String = "g_privacy_consent"
        val UAD_SPLASH_BANNER_FREQUENCY_DATE: String = "uad_frequency_date"
        val UAD_SPLASH_BANNER_FREQUENCY_COUNT: String = "uad_frequency_count"
        val DEVICE_ID: String = "g_device_id"
    }
    
}
