/*
 * Builds an alert dialog entirely in code. A vertical layout stacks a title text, a message text
 * and a row of buttons. The title overrides write to that title view rather than the window's
 * title. Each setButton call adds a button whose click goes to a DialogClickListener, which is
 * given the dialog, the button kind and an index.
 */
package ads.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A small alert: a title, a message and up to two buttons, each handing its click to a listener. */
class MessageDialog(context: Context) : Dialog(context) {
    private val titleView = TextView(context).apply { textSize = 18f; setPadding(48, 48, 48, 16) }
    private val messageView = TextView(context).apply { textSize = 15f; setPadding(48, 16, 48, 32) }
    /**
     * Gravity.END pushes the buttons to the end side of the row.
     */
    private val buttons = LinearLayout(context).apply { gravity = Gravity.END }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(messageView)
            addView(buttons)
        })
    }

    /**
     * Super is not called, so the text appears only in the dialog's own title view.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    override fun setTitle(titleId: Int) {
        titleView.setText(titleId)
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    /** which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; the positive button stands last. */
    fun setButton(which: Int, text: CharSequence, listener: DialogInterface.OnClickListener?) {
        val button = Button(context).apply {
            this.text = text
            tag = which
            // The index is 0 for the positive button and 1 for any other kind.
            setOnClickListener(DialogClickListener(listener, this@MessageDialog, which, if (which == DialogInterface.BUTTON_POSITIVE) 0 else 1))
        }
        // Inserting at 0 keeps a negative button ahead of a positive one whichever is added first.
        // Calling setButton again for the same kind adds a second button and does not replace the
        // first.
        if (which == DialogInterface.BUTTON_POSITIVE) buttons.addView(button) else buttons.addView(button, 0)
    }
}
