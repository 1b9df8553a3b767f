/*
 * Makes PrefUtils from the prefs package reachable in util as PreferenceUtils.
 */
package util

typealias PreferenceUtils = prefs.PrefUtils
