package util

import android.net.Uri

/** A percent-encoded address as it is opened. */
fun decode(value: String?): String = Uri.decode(value ?: "")
