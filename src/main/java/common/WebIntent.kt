package common

import android.content.Context
import android.content.Intent
import app.offerwall.util.CommonUtils

/** The offerwall's in-app browser intent (CommonUtils.createWebIntent). */
fun createWebIntent(context: Context?, url: String, title: String): Intent =
    CommonUtils.createWebIntent(context!!, url, title)
