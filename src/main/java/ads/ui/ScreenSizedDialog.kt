/*
 * Sizes the dialog window to 90% of the screen width and the full screen height when the dialog is
 * created. It measures the display with the API that the running Android version provides.
 */
package ads.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

class ScreenSizedDialog(context: Context) : Dialog(context) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int
        val height: Int
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val size = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getSize(size)
            width = (size.x * 0.9f).toInt()
            // For example, a 1080x2340 screen gives a 972x2340 window; toInt truncates, so 0.9 of
            // 1081 also gives 972.
            height = (size.y * 1f).toInt()
        } else {
            val bounds: Rect = wm.currentWindowMetrics.bounds
            width = (bounds.width() * 0.9f).toInt()
            height = (bounds.height() * 1f).toInt()
        }
        window?.setLayout(width, height)
    }
}
