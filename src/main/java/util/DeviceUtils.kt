package util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

object DeviceUtils {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

/** The advertising id as a SHA-256 hex digest, as partner links take it. */
fun getAdidHash(context: Context): String =
    MessageDigest.getInstance("SHA-256").digest(CallUtils.getAdid(context).toByteArray())
        .joinToString("") { "%02x".format(it) }
