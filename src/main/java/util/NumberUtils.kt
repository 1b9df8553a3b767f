package util

import android.util.Base64

/**
 * Codes the user values the offerwall keeps in its preferences: a value is stored as Base64 text
 * under a key derived from its name.
 */
object NumberUtils {
    fun encodeKey(name: String): String? = "vz_" + Base64.encodeToString(name.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun keyFor(name: String): String? = encodeKey(name)

    fun encode(bytes: ByteArray): String? = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun roundToInt(value: Float): Int = Math.round(value)

    fun decode(value: String): ByteArray? = try {
        Base64.decode(value, Base64.NO_WRAP)
    } catch (e: IllegalArgumentException) {
        null
    }
}
