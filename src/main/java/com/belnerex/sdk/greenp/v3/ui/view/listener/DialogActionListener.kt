package com.belnerex.sdk.greenp.v3.ui.view.listener

/**
 * A dialog's answer: a single button, the left or right of two, or the profile's year and gender.
 */
interface DialogActionListener {
    fun onConfirm() {}
    fun onConfirm(isLeft: Boolean) {}
    fun onConfirm(year: String, gender: String) {}
}
