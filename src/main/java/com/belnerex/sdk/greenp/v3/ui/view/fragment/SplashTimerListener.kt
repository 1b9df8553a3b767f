/*
 * Shows each formatted countdown string in the splash timer text view of the main fragment's
 * binding.
 */
package com.belnerex.sdk.greenp.v3.ui.view.fragment

import callback.UnaryCallback
import app.layout.GreenpMainFragmentBinding

internal class SplashTimerListener(private val view: GreenpMainFragmentBinding) : UnaryCallback<String> {
    override fun invoke(it: String) {
        view.splashTimerText.text = it
    }
}
