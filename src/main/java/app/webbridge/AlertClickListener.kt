/*
 * Runs a dialog button click in one of two ways, chosen by kind. JS_ALERT runs the extra string as
 * JavaScript in the bridge activity's web view and then dismisses the dialog. Any other kind
 * treats target as a CustomDialog and extra as the fragment that may start an activity. Target and
 * extra are cast only on click, so they must match kind or a ClassCastException follows.
 */
package app.webbridge

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import co.vellezo.offerwall.data.CustomDialog
import offerwall.detail.OfferwallDetailFragment
import runnables.ShowToastRunnable

/**
 * Dialog click handler whose body is selected by [kind]: either running a
 * JavaScript snippet in the help web view, or handling a custom dialog's
 * positive button.
 */
class AlertClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : DialogInterface.OnClickListener {

    companion object {
        const val JS_ALERT = 0
        const val CUSTOM_DIALOG = 1
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            JS_ALERT -> {
                val bridge = target as HelpWebJsBridge
                val js = extra as String
                val activity = bridge.activity
                // Off the main thread, the work is posted to the web view's queue instead of
                // calling evaluateJavascript directly.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    activity.webView.post(ShowToastRunnable(21, activity, js))
                } else {
                    activity.webView.evaluateJavascript(js, null)
                }
                dialog.dismiss()
            }
            else -> {
                val customDialog = target as CustomDialog
                val fragment = extra as OfferwallDetailFragment
                // let returns the Unit from startActivity, which is non-null, so the dialog is
                // dismissed only when positiveCallbackUrl is null.
                customDialog.positiveCallbackUrl?.let {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.google.android.gms",
                        "com.google.android.gms.ads.settings.AdsSettingsActivity",
                    )
                    fragment.startActivity(intent)
                } ?: dialog.dismiss()
            }
        }
    }
}
