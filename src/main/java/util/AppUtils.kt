/*
 * Holds a shared Jackson ObjectMapper and an event-period check that parses server dates in the
 * Korea locale.
 */
package util

import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import java.util.Locale

object AppUtils {
    val mapper = ObjectMapper()

    /** True while now lies between the two server dates ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"). */
    fun isEventPeriod(startDate: String?, endDate: String?): Boolean {
        val start = parse(startDate) ?: return false
        val end = parse(endDate) ?: return false
        val now = System.currentTimeMillis()
        // Both ends are inclusive. A date-only end parses to midnight at the start of that day, so
        // the rest of that day falls outside.
        return now in start..end
    }

    private fun parse(date: String?): Long? {
        if (date.isNullOrEmpty()) return null
        // The full timestamp pattern is tried first; a ParseException falls through to the
        // date-only pattern. A fresh formatter per attempt shares no formatter across threads, and
        // the device's default time zone applies.
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.KOREA).parse(date)?.time
            } catch (e: Exception) {
            }
        }
        return null
    }
}
