/*
 * Handles three WebChromeClient callbacks for a page: new-window requests, JavaScript alerts and
 * file selection. Alerts go to the supplied alertHandler as a non-cancelable dialog whose button
 * confirms the JsResult. File selection runs in two steps that share filePathCallback.
 * onShowFileChooser stores the page's callback and launches a content picker. The launcher
 * registered at construction later delivers the picked URIs to that stored callback and clears it.
 */
package app.task

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * WebView의 새 창 요청(`onCreateWindow`), JavaScript alert, 파일 선택기를 처리하는 WebChromeClient.
 */
class FileChooserChromeClient(
    activity: FragmentActivity,
    val alertHandler: (message: String, listener: DialogInterface.OnClickListener?, cancelable: Boolean) -> Unit
) : WebChromeClient() {

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * parseResult turns the activity result into an array of URIs or null. Clearing the field
     * afterwards keeps a later onShowFileChooser from answering the same callback a second time.
     */
    val fileChooserLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data))
        filePathCallback = null
    }

    /**
     * The new WebView is only handed to the transport here, and no settings, clients or parent
     * view are applied to it in this method. Returning true reports that a window was supplied.
     */
    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
        // 새 WebView 창 생성
        val newWebView = WebView(view.context)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // With cancelable false the alert stays open until its button is pressed.
        // JsResultClickListener kind 0 then calls result.confirm(), which lets the page's alert()
        // return.
        alertHandler.invoke(message, JsResultClickListener(result, 0), false)
        return true
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // 이전에 가지고 있던 callback에는 null을 전달한다.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        // 파일 선택기 intent 실행
        val accept = Intent(Intent.ACTION_GET_CONTENT)
        accept.addCategory(Intent.CATEGORY_OPENABLE)
        accept.type = "*/*"
        val acceptTypes = fileChooserParams.acceptTypes.filter { it.isNotEmpty() }.toTypedArray()
        accept.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.ifEmpty { arrayOf("image/*", "video/*") })
        fileChooserLauncher.launch(accept)

        return true
    }
}
