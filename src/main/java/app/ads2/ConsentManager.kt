package app.ads2

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import holders.InstanceHolder

/**
 * Wraps the UMP consent information for the given context.
 */
class ConsentManager(context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        val cache = InstanceHolder(16)

        // Volatile so an instance set on one thread is seen by others.
        @Volatile var instance: ConsentManager? = null
    }
}
