package app.offerwall.ui3

/** A value as text, "" for none. */
fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""
