/*
 * Lets the config package name two offerwall types under its own names.
 */
package config

internal typealias AppConfig = offerwall.VellezoSdk

typealias DisplayStyle = offerwall.LayoutType
