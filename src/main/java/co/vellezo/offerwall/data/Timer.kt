/*
 * Pairs an optional event start timer with an optional end timer; either may be null.
 */
package co.vellezo.offerwall.data

data class Timer(
    val eventStartTimer: EventStartTimer?,
    val eventEndTimer: EventEndTimer?
)
