/*
 * Exposes methods to JavaScript in a WebView so the page can close the hosting activity, open URIs
 * through intents, copy text, set the title and raise alert and confirm dialogs. Dialog and title
 * calls are moved to the UI thread with runOnUiThread, because JavaScript interface methods are
 * called off the main thread. Dialog buttons and cancels get listeners that hold this bridge and a
 * page callback id. Answers to the page go through evaluateCallback, which builds a script string
 * and runs it in the same WebView. Many entry points wrap their work in runCatching, so a failure
 * becomes a false return or is dropped.
 */
package app.task

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import offerwall.IntentHelper
import org.json.JSONObject
import util.execJE

class WebViewBridge(
    val activity: FragmentActivity,
    val webView: WebView,
    val pageHandler: WebFragmentHandler,
    val dialogHandler: ConfirmDialogFunction,
    val confirmCallbacks: DialogWithButtonsFunction
) {
    @JavascriptInterface
    fun close(): Boolean = runCatching {
        activity.finish()
    }.isSuccess

    @JavascriptInterface
    fun open(url: String): Boolean = runCatching {
        val target = Uri.parse(url)
        // Uri.parse does not validate its input, so a malformed url still reaches IntentHelper;
        // any exception from resolving or starting makes the method return false.
        val intent = IntentHelper.resolveUriIntent(activity, target)
        IntentHelper.startActivitySafely(activity, intent)
    }.isSuccess

    @JavascriptInterface
    fun openExternal(url: String): Boolean = runCatching {
        // Unlike open, the parsed intent goes through restrictToBrowsable before it is started.
        val intent = restrictToBrowsable(IntentHelper.parseSchemeIntent(Uri.parse(url)))
        IntentHelper.startActivitySafely(activity, intent)
    }.isSuccess

    @JavascriptInterface
    fun getSdkVersion(): String? = runCatching {
        "3.17.0"
    }.getOrNull()

    @JavascriptInterface
    fun getSdkVersion(handleId: String) {
        // Reuses the no-argument overload, which returns the fixed string, so the success branch
        // runs and the page receives callback(true, "3.17.0").
        val version = getSdkVersion()
        if (version == null) {
            evaluateCallback(handleId, "{}", success = false)
        } else {
            runCatching {
                // JSONObject.quote wraps the version in double quotes and escapes it, so it forms
                // a string literal inside the script.
                evaluateCallback(handleId, JSONObject.quote(version), success = true)
            }.onFailure {
                evaluateCallback(handleId, "{}", success = false)
            }
        }
    }

    @JavascriptInterface
    fun showAlert(message: String, callback: String) {
        runCatching {
            activity.runOnUiThread {
                dialogHandler.onShowAlert(message, callback)
            }
        }
    }

    @JavascriptInterface
    fun showAlert(message: String) {
        activity.runOnUiThread {
            // Passes a null callback id into the same alert path that the two-argument form uses.
            dialogHandler.onShowAlert(message, null)
        }
    }

    @JavascriptInterface
    fun showConfirm(
        message: String,
        positiveText: String?,
        positiveFallback: String?,
        onYesResponseId: String?,
        onNoResponseId: String?
    ) {
        runCatching {
            activity.runOnUiThread {
                // positiveFallback fills the negativeText slot of onShowConfirm, so it becomes the
                // label of the second button.
                dialogHandler.onShowConfirm(
                    message,
                    positiveText,
                    positiveFallback,
                    onYesResponseId,
                    onNoResponseId
                )
            }
        }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String) {
        runCatching {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
        }
    }

    @JavascriptInterface
    fun openExternal(url: String, packageName: String?): Boolean {
        try {
            val intent = restrictToBrowsable(IntentHelper.parseSchemeIntent(Uri.parse(url)))
            // A null or blank package name leaves the intent unpinned and lets the system pick the
            // handler; otherwise only that package can receive it.
            if (packageName != null && !packageName.isBlank()) {
                intent.setPackage(packageName)
            }

            activity.startActivity(intent)
        } catch (_: Exception) {
            // Fall back to a plain VIEW intent when the resolved one cannot be started
            return try {
                // The fallback skips both restrictToBrowsable and packageName and starts a plain
                // VIEW intent on the same url; false is returned only if this also throws.
                val fallbackIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                activity.startActivity(fallbackIntent)
                true
            } catch (_: Exception) {
                false
            }
        }

        return true
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        activity.runOnUiThread {
            pageHandler.onSetTitle(title)
        }
    }

    // Limits an intent parsed from a page URI to browsable activities
    private fun restrictToBrowsable(intent: Intent): Intent {
        val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        // Clearing the component makes resolution use the action, data and categories, so only
        // activities that declare BROWSABLE can match. The selector gets the same treatment
        // because resolution uses it in place of the main intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        // Clears only the four grant bits: flags 0x10000001 (NEW_TASK plus READ_URI) become
        // 0x10000000.
        intent.flags = intent.flags and grantFlags.inv()
        intent.selector?.let {
            it.addCategory(Intent.CATEGORY_BROWSABLE)
            it.component = null
        }
        return intent
    }

    // The page's alert: its callback answers the button and a cancel alike.
    private fun ConfirmDialogFunction.onShowAlert(message: String, callback: String?) =
        invoke(message, MessageClickListener(1, this@WebViewBridge, callback), true, DialogCancelListener(callback, this@WebViewBridge))

    // The page's confirm, with default labels; its cancel callback also answers a cancel.
    private fun ConfirmDialogFunction.onShowConfirm(
        message: String, positiveText: String?, negativeText: String?, onYesResponseId: String?, onNoResponseId: String?
    ) = confirmCallbacks(
        message, if (positiveText.isNullOrEmpty()) "확인" else positiveText, MessageClickListener(1, this@WebViewBridge, onYesResponseId),
        if (negativeText.isNullOrEmpty()) "취소" else negativeText, MessageClickListener(2, this@WebViewBridge, onNoResponseId),
        DialogCancelListener(onNoResponseId, this@WebViewBridge)
    )

    // Invokes the page's "<callbackId>.callback(success, payload)" function
    fun evaluateCallback(callbackId: String, payload: String, success: Boolean) {
        // With callbackId "cb", payload "{}" and success false, the script is cb.callback(false,
        // {}). The id and payload are inserted as they are.
        val script = "$callbackId.callback($success, $payload)"
        execJE(webView, script)
    }
}
