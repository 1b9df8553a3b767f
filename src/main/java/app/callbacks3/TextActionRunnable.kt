package app.callbacks3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.brarorio.android.common.MainApplication
import ui.DoubleClickChecker

/**
 * opt 1 clears the pending action named text; any other value copies it to the clipboard.
 */
class TextActionRunnable(val text: String, val opt: Int) : Runnable {
    override fun run() {
        when (opt) {
            1 -> DoubleClickChecker.pendingRunnables.remove(text)
            else -> (MainApplication.instance!!.getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
        }
    }
}
