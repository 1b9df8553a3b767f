package common

import android.content.Context
import android.content.Intent
import web.WebIntents

/** The offerwall's in-app browser intent (see WebIntents). */
fun createWebIntent(context: Context?, url: String, title: String): Intent =
    WebIntents.createWebIntent(context, url, title)
