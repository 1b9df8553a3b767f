package app.callbacks3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import ads.ui.ValueRegistry
import com.inmobi.media.r1_2

/**
 * opt 0 and 1 pass text to other helpers; any other value copies it to the clipboard.
 */
class TextActionRunnable(val text: String, val opt: Int) : Runnable {
    override fun run() {
        when (opt) {
            0 -> r1_2.b(text)
            1 -> ValueRegistry.values.remove(text)
            else -> (com.bumptech.glide.e.p().getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
        }
    }
}
