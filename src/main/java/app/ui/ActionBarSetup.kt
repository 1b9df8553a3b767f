/*
 * Replaces the support action bar's standard title and home button with a custom header built from
 * activity_action_title. The header shows the given title, has a back button wired to
 * FinishActivityListener, and has a secondary button that starts hidden. Callers use an instance
 * as a function and pass it the bar to configure.
 */
package app.ui

import co.vellezo.offerwall.R
import adui.FinishActivityListener
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import offerwall.VellezoSdk
import offerwall.ButtonContentType

class ActionBarSetup(private val activity: AppCompatActivity, private val title: String) : (ActionBar) -> Unit {
    override fun invoke(supportActionBar: ActionBar) {
        supportActionBar.setDisplayShowCustomEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(false)
        val headerView = activity.layoutInflater.inflate(R.layout.activity_action_title, null)
        headerView.findViewById<ImageButton>(R.id.back_button).setOnClickListener(FinishActivityListener(activity, 2))
        // The secondary button stays hidden either way; in Text mode only its icons are cleared
        // and a fixed label is set.
        val other = headerView.findViewById<Button>(R.id.other).apply { visibility = View.GONE }
        if (VellezoSdk.userSession.buttonContentType === ButtonContentType.Text) {
            other.setCompoundDrawables(null, null, null, null)
            other.text = "이용문의"
        }
        headerView.findViewById<TextView>(R.id.view_title).text = this.title
        // The view is attached through activity.supportActionBar rather than the parameter, so
        // nothing is attached when the activity has no bar.
        activity.supportActionBar?.setCustomView(headerView, ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }
}
