/*
 * Shows a MessageDialog with the title and body from the launching intent's extras. Its OK button
 * opens the url extra with an ACTION_VIEW intent when one is present.
 */
package com.brarorio.android.components

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarorio.android.R
import ads.ui.MessageDialog

class DisplayPushAlert : AppCompatActivity() {
    private var title: String? = null
    private var body: String? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // Without extras no dialog is built, and the activity stays open showing nothing.
        if (bundle != null) {
            title = bundle.getString("title")
            body = bundle.getString("body")
            url = bundle.getString("url")

            val alert = MessageDialog(this)
            alert.setTitle(title)
            alert.setMessage(body)
            alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string._label_ok), { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)

                // A missing or empty url makes OK open nothing. startActivity throws
                // ActivityNotFoundException if no app can handle the URI.
                if (!url.isNullOrEmpty()) {
                    intent.data = android.net.Uri.parse(url)
                    startActivity(intent)
                }
            })

            alert.show()
        }
    }
}
