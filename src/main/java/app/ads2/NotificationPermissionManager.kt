/*
 * Registers a permission-request launcher when the object is built, and only logs whether the user
 * granted it.
 */
package app.ads2

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.support.logging.SupportUtils

/** Asks for the notification permission; registered while the activity is created. */
class NotificationPermissionManager(val activity: Activity, caller: ActivityResultCaller) {
    /**
     * registerForActivityResult throws once the caller is started, so the object must be built
     * while the activity is being created.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            SupportUtils.logDebug("notification permission granted: $granted")
        }
}
