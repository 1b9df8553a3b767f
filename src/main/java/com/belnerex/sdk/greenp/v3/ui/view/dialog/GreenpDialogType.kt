package com.belnerex.sdk.greenp.v3.ui.view.dialog

/**
 * The kinds of message dialog, each with its own title and buttons.
 */
enum class GreenpDialogType {
    INFO,
    WARN,
    ERROR,
    ACTION
}
