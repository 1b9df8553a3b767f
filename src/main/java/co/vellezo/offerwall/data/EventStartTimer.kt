/*
 * Pairs an event start time with an optional alert message.
 */
package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventStartTimer(
    val timerTime: String,
    var alertMessage: String?
) {
    private var timer:Long = 0L
    /**
     * Returns epoch milliseconds, or 0 when the string fails to parse.
     */
    fun getTimer(): Long = try {
        timerTime?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it) }?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun setTimer(timer: Long) {
        this.timer = timer
    }
}
