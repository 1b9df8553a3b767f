/*
 * Keeps the app's consent information in a process-wide singleton and runs one consent round: it
 * refreshes the status, shows the form only when consent is required, and reports the outcome
 * through a single callback. canRequestAds reads the current consent state and can be checked at
 * any time.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean
        get() = consentInfo.canRequestAds()

    /** Updates the consent state, shows the consent form when one is required, then reports any error. */
    fun gatherConsent(activity: Activity, onConsentGathered: (FormError?) -> Unit) {
        val params = ConsentRequestParameters.Builder().build()
        consentInfo.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Every path calls onConsentGathered once. Any status other than REQUIRED ends the
                // round at once with a null error.
                if (consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    UserMessagingPlatform.loadConsentForm(
                        activity,
                        { form -> form.show(activity) { formError -> onConsentGathered(formError) } },
                        { formError -> onConsentGathered(formError) }
                    )
                } else {
                    onConsentGathered(null)
                }
            },
            { requestConsentError -> onConsentGathered(requestConsentError) }
        )
    }

    companion object {
        @Volatile var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
    }
}
