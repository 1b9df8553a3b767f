package com.belnerex.sdk.greenp.v3.ui.view.fragment

/**
 * Told when a toolbar turns search mode on or off.
 */
interface OnModeEnableListener {
    fun onEnable(isOn: Boolean)
}

/**
 * Told when the search box's text is entered.
 */
interface OnInputTextListener {
    fun onEdit(editText: android.widget.EditText)
}

/**
 * Told which sub-category codes are picked.
 */
interface OnSelectedTagCodeListener {
    fun onSelect(codes: Set<Int>)
}
