/*
 * Turns an event end time string into epoch milliseconds.
 */
package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventEndTimer(
    val timerTime: String
) {
    private var timer:Long = 0L
    /**
     * Expects a numeric zone offset such as +0900; a failed parse returns 0.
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
