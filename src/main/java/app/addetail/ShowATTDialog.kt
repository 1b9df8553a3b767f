package app.addetail

/**
 * Landing event that carries the message text for the ShowATTDialog case.
 */
data class ShowATTDialog(val message: String) : LandingEvent
