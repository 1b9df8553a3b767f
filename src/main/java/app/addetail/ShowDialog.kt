package app.addetail

/**
 * Landing event that carries the message text to show in a dialog.
 */
data class ShowDialog(val message: String) : LandingEvent
