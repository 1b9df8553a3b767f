/*
 * Formats each countdown tick into the splash text, truncating the Long to an Int, and passes the
 * string on.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import callback.UnaryCallback

internal class SplashCountDownListener(private val onCountDown : UnaryCallback<String>, private val splashText: String) : UnaryCallback<Long> {
    override fun invoke(l: Long) {
        onCountDown(String.format(splashText, l.toInt()))
    }
}
