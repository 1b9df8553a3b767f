/*
 * Pads a view at top and bottom by the combined system-bar and display-cutout insets.
 */
package app.ads2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class SystemBarsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
        )
        // Left and right are set to 0, which replaces any horizontal padding the view had.
        v.setPadding(
            /* left = */ 0,
            /* top = */ systemBars.top,
            /* right = */ 0,
            /* bottom = */ systemBars.bottom
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
