package urls

import android.net.Uri

/** The landing address of a participation as it is opened: percent-decoded, empty when absent. */
object LandingUrlResolver {
    fun resolve(landingUrl: String?): String = Uri.decode(landingUrl ?: "")
}
