package co.vellezo.offerwall.data

import java.text.SimpleDateFormat
import java.util.Locale

/** How the server writes an ad's times. */
val adSimpleDataFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
