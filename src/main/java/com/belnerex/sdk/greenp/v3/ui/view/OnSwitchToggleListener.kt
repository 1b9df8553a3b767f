package com.belnerex.sdk.greenp.v3.ui.view

/**
 * Told when the list/feed switch changes.
 */
interface OnSwitchToggleListener {
    fun onSwitchMode(isOn: Boolean)
}
