/*
 * Shows the intent's ERROR_MESSAGE in an alert and closes itself once the user confirms, or at
 * once when there is no message.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.webbridge.AlertDialogBuilder

class VellezoDialogActivity : AppCompatActivity() {
    override fun finish() {
        super.finish()
        // Called after super.finish so the activity closes with no exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val errorMessage = intent.getStringExtra("ERROR_MESSAGE")
        // A missing or whitespace-only message closes the activity before any dialog is built.
        if (errorMessage.isNullOrBlank()) {
            finish()
            return
        }

        AlertDialogBuilder(this).apply {
            message = errorMessage
            positiveButtonText = "확인"
            // With cancel turned off, this button is what closes the activity.
            onPositiveClick = ::finish
            isCancelable = false
        }.build().show()
    }

    companion object {
        const val defaultFlags = 0
    }
}
