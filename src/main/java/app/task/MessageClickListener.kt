package app.task

import android.content.DialogInterface
import app.script.JsCallbacks

/**
 * 다이얼로그 버튼 클릭 시 callback을 webView로 전달하고 다이얼로그를 닫는다.
 * kind 0은 callback이 반드시 있어야 하고, 그 외에는 callback이 있을 때만 전달한다.
 */
class MessageClickListener(
    val kind: Int,
    val bridge: WebViewBridge,
    val callback: String?
) : DialogInterface.OnClickListener {

    constructor(bridge: WebViewBridge, callback: String) : this(0, bridge, callback)

    override fun onClick(dialog: DialogInterface, whichButton: Int) {
        when (kind) {
            0 -> {
                JsCallbacks.send(bridge.webView,  callback!!)
                dialog.dismiss()
            }
            1 -> {
                if (callback != null)
                    JsCallbacks.send(bridge.webView,  callback)
                dialog.dismiss()
            }

            else -> {
                if(callback != null) JsCallbacks.send(bridge.webView,  callback)
                dialog.dismiss()
            }
        }
    }
}
