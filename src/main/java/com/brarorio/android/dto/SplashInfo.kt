/*
 * Holds the names, paths and start and end dates of event and default splash screens.
 */
package com.brarorio.android.dto

data class SplashInfo(
    val eventSplashName: String?,
    val eventSplashPath: String?,
    val defaultSplashName: String?,
    val defaultSplashPath: String?,
    val startDate: String?,
    val endDate: String?
)
