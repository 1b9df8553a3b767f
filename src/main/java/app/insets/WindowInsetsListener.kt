package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import co.vellezo.offerwall.ui.base.BaseActivity

/** Hands the system bars' insets to the activity, which lays its views out around them. */
class WindowInsetsListener(val activity: BaseActivity) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        activity.applyWindowInsets(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        return insets
    }
}
