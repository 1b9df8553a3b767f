package app.webbridge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The splash shown while the offerwall prepares; it tells its listener when it is hidden. */
open class BasePrepareView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var hideListener: (() -> Any?)? = null

    val onPrepareViewHide: (() -> Any?)? get() = hideListener

    fun setOnPrepareViewHide(listener: () -> Any?) {
        hideListener = listener
    }
}
