/*
 * Shows the default network-error layout and forwards taps on its retry button to whichever
 * OnRetryListener was set most recently.
 */
package co.vellezo.offerwall.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import app.webbridge.OnRetryListener
import app.webbridge.RetryErrorView
import co.vellezo.offerwall.R

@SuppressLint("ViewConstructor")
class DefaultNetworkErrorView(context: Context) : RetryErrorView(context) {
    /**
     * Declared before the init block, so the layout is already inflated when init adds it.
     */
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.owf_default_network_error_view, null)
    private val btnRetry by lazy {
        contentView.findViewById<ImageButton>(R.id.btnRetry)
    }

    init {
        addView(contentView)
    }

    /**
     * Each call replaces the button's click listener. If the layout has no btnRetry, the safe call
     * makes this a no-op.
     */
    override fun setOnRetryListener(onRetryListener: OnRetryListener) {
        btnRetry?.setOnClickListener {
            onRetryListener.onRetryButtonClick()
        }
    }

    companion object {
        const val defaultFlags = 0
    }
}
