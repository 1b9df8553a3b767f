/*
 * A landing event that carries only the landing URL.
 */
package app.addetail

data class Landing(val landingUrl: String) : LandingEvent
