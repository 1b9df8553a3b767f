package offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri

// The helper's intent functions under the top-level names the web screens call.

internal fun parseSchemeIntent(uri: Uri): Intent = VellezoHelper.parseSchemeIntent(uri)

internal fun Context.startActivitySafely(intent: Intent?): Boolean = VellezoHelper.startActivitySafely(this, intent)
