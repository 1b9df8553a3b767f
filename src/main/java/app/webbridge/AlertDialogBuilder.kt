/*
 * Keeps a dialog's settings in plain fields and turns them into an AlertDialog in build(), using
 * the platform builder. The property pairs below only read and write those fields, so setting
 * either name of a pair has the same effect.
 */
package app.webbridge

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity

/**
 * Builds the offerwall's alert dialogs. Each button is set under more than one name by the
 * callers; clickListener, when set, answers the positive button.
 */
class AlertDialogBuilder(private val context: Context?) {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var gravity: Int = Gravity.NO_GRAVITY
    @JvmField var positiveText: String? = null
    @JvmField var positiveListener: DialogInterface.OnClickListener? = null
    @JvmField var negativeText: String? = null
    @JvmField var negativeListener: DialogInterface.OnClickListener? = null
    @JvmField var cancelable: Boolean = true
    @JvmField var cancelListener: DialogInterface.OnCancelListener? = null
    @JvmField var clickListener: DialogInterface.OnClickListener? = null

    var positiveButtonText: String?
        get() = positiveText
        set(value) { positiveText = value }
    var positiveButton: String?
        get() = positiveText
        set(value) { positiveText = value }
    var positiveButtonListener: DialogInterface.OnClickListener?
        get() = positiveListener
        set(value) { positiveListener = value }
    /** Run when the positive button is pressed. */
    var onPositiveClick: (() -> Unit)? = null
    var isCancelable: Boolean
        get() = cancelable
        set(value) { cancelable = value }
    var negativeButtonText: String?
        get() = negativeText
        set(value) { negativeText = value }

    fun build(): AlertDialog {
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        // Copied to a local, so the wrapper calls the value read at build time, not whatever the
        // property holds when the button is clicked.
        val onPositive = onPositiveClick
        // Order of precedence: clickListener, then positiveListener, then a wrapper around
        // onPositiveClick. With none of them, the button just closes the dialog.
        val positive = clickListener ?: positiveListener
            ?: if (onPositive != null) DialogInterface.OnClickListener { _, _ -> onPositive() } else null
        // Without positiveText no positive button is added, so any listener chosen above goes
        // unused.
        positiveText?.let { builder.setPositiveButton(it, positive) }
        negativeText?.let { builder.setNegativeButton(it, negativeListener) }
        builder.setCancelable(cancelable)
        cancelListener?.let { builder.setOnCancelListener(it) }
        val dialog = builder.create()
        // The window exists only after create(), so gravity is applied here. NO_GRAVITY leaves the
        // platform's default position.
        if (gravity != Gravity.NO_GRAVITY) {
            dialog.window?.setGravity(gravity)
        }
        return dialog
    }

    fun create(): AlertDialog = build()
}
