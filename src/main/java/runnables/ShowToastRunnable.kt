package runnables

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.Toast
import co.vellezo.offerwall.ui.HelpWebViewActivity

/**
 * Work posted to a view's thread: kind 12 shows a short toast on the activity, kind 20 shows and
 * starts a frame animation on an image view, kind 21 runs a script in the help page's web view.
 */
class ShowToastRunnable(val kind: Int, val target: Any, val value: Any) : Runnable {
    override fun run() {
        when (kind) {
            12 -> Toast.makeText(target as Activity, value as String, Toast.LENGTH_SHORT).show()
            20 -> {
                val imageView = target as ImageView
                val drawable = value as AnimationDrawable
                imageView.setImageDrawable(drawable)
                drawable.start()
            }
            else -> (target as HelpWebViewActivity).webView.evaluateJavascript(value as String, null)
        }
    }
}
