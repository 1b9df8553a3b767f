package app.task

import android.content.DialogInterface

/** Shows a page's alert: its message, the button's listener, whether it cancels, the cancel listener. */
typealias ConfirmDialogFunction =
    (String, DialogInterface.OnClickListener?, Boolean, DialogInterface.OnCancelListener?) -> Unit

/** Shows a page's confirm: its message, each button's text and listener, the cancel listener. */
typealias DialogWithButtonsFunction = (String, String, DialogInterface.OnClickListener?, String?,
    DialogInterface.OnClickListener?, DialogInterface.OnCancelListener?) -> Unit
