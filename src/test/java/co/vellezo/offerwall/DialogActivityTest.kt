/*
 * Checks how VellezoDialogActivity handles its ERROR_MESSAGE extra under Robolectric with a plain
 * Application. A non-blank message is shown in an AlertDialog, and the activity stays open until
 * the positive button is pressed. A blank message makes the activity finish during setup.
 */
package co.vellezo.offerwall

import android.app.Application
import org.robolectric.annotation.Config
import android.app.AlertDialog
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An offerwall error is shown by VellezoDialogActivity until confirmed. */
// The app's own Application is not needed for the offerwall's parts.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {

    @Test
    fun errorMessageShowsUntilConfirmed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VellezoDialogActivity::class.java)
            .putExtra("ERROR_MESSAGE", "일시적인 오류가 발생했습니다.")
        val activity = Robolectric.buildActivity(VellezoDialogActivity::class.java, intent).setup().get()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("일시적인 오류가 발생했습니다.", shadowOf(dialog).message.toString())
        assertFalse(activity.isFinishing)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains the main looper so that any work the click posted runs before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankMessageClosesAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VellezoDialogActivity::class.java)
            .putExtra("ERROR_MESSAGE", " ")
        val activity = Robolectric.buildActivity(VellezoDialogActivity::class.java, intent).setup().get()
        // No click is needed: the activity is already finishing once setup returns.
        assertTrue(activity.isFinishing)
    }
}
