package base

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * The offerwall's base screen: a presenter is attached to it, and it shows a loading indicator
 * over its view while loading.
 */
abstract class BaseFragment : Fragment() {

    private var loadingView: ProgressBar? = null

    /** The screen's view, as the offerwall's fragments look views up in it. */
    val rootView: ViewGroup get() = requireView() as ViewGroup

    open fun attachView(value: Any?) {}

    open fun setLoading(loading: Boolean) {
        val root = view as? ViewGroup ?: return
        if (loading) {
            if (loadingView == null) {
                loadingView = ProgressBar(root.context).also {
                    root.addView(it, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                }
            }
        } else {
            loadingView?.let { root.removeView(it) }
            loadingView = null
        }
    }

    val isLoading: Boolean get() = loadingView != null
}
