package co.vellezo.offerwall.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.callbacks2.PostbackCallback
import co.vellezo.offerwall.data.source.local.InstallPackages
import offerwall.api.ClickRequests

/**
 * Told of each app installed: when it is one the user was sent to install, the install postback
 * is sent with its click key; the callbacks then remove the stored package.
 */
class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_PACKAGE_ADDED) return
        val packageName = intent.data?.schemeSpecificPart ?: return
        sendPostback(context, packageName)
    }

    companion object {
        fun sendPostback(context: Context, packageName: String) {
            val clickKey = InstallPackages.getClickKey(context, packageName) ?: return
            ClickRequests.sendClick(clickKey).subscribe(
                { PostbackCallback(context, packageName, 0).invoke(it) },
                { PostbackCallback(context, packageName, 1).invoke(it) }
            )
        }
    }
}
