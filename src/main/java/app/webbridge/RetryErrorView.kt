package app.webbridge

import android.content.Context
import android.widget.FrameLayout

/** The view shown when a load failed, with a way to try again. */
open class RetryErrorView(context: Context) : FrameLayout(context) {

    protected var retryListener: OnRetryListener? = null

    open fun setOnRetryListener(onRetryListener: OnRetryListener) {
        retryListener = onRetryListener
        setOnClickListener { onRetryListener.onRetryButtonClick() }
    }
}
