/*
 * Keeps a daily counter in the group's preferences. On construction, a stored date that is missing
 * or differs from today resets the count to frequencyCount. isCount reports whether any uses
 * remain, and reduceCount spends one.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.annotation.SuppressLint
import android.content.Context
import com.belnerex.sdk.greenp.v3.model.util.PreferenceManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@SuppressLint("NewApi")
class UAdDailyFrequencyHandler(private val context: Context, private val groupCode: String, private val frequencyCount: Int) {
    private val sharedPreferences = PreferenceManager(context, groupCode)

    @SuppressLint("NewApi")
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Read fresh from preferences on each call, so every handler for the same groupCode shares the
     * count.
     */
    private fun getCount(): Int {
        return sharedPreferences.getInt(PreferenceManager.UAD_SPLASH_BANNER_FREQUENCY_COUNT)
    }

    fun isCount(): Boolean {
        return getCount() > 0
    }

    fun reduceCount() {
        val count = getCount()
        // The count never drops below zero, so extra calls after the last use do nothing.
        if(count > 0) {
            sharedPreferences.saveInt(PreferenceManager.UAD_SPLASH_BANNER_FREQUENCY_COUNT, count-1)
        }
    }

    /**
     * Runs after both property initializers above, because it is declared after them, so
     * sharedPreferences and dateFormatter are ready.
     */
    init {
        // 현재 날짜 가져오기
        val currentDate = LocalDate.now().format(dateFormatter).toString()
        // SharedPreferences에 저장된 날짜 가져오기
        val savedDate = sharedPreferences.getString(PreferenceManager.UAD_SPLASH_BANNER_FREQUENCY_DATE)

        // 날짜가 없거나 현재 날짜와 다르면 카운트 초기화
        if (savedDate == null || savedDate != currentDate) {
            // Dates are stored as yyyy-MM-dd text, so the day check is a plain string comparison.
            sharedPreferences.saveString(PreferenceManager.UAD_SPLASH_BANNER_FREQUENCY_DATE, currentDate)
            sharedPreferences.saveInt(PreferenceManager.UAD_SPLASH_BANNER_FREQUENCY_COUNT, frequencyCount)
        }
    }
}
