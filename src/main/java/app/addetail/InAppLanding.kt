/*
 * A landing event that carries a landing URL together with a title.
 */
package app.addetail

data class InAppLanding(val landingUrl: String, val title: String) : LandingEvent
