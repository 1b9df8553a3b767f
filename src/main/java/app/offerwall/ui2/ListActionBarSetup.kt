/*
 * Replaces the action bar title of OfwListActivity with a custom view inflated from the detail
 * action bar layout and stored in rootView2. The close button goes to ActivityClickListener with
 * code 7, and once attached, the view's parent Toolbar gets zero insets and side padding.
 */
package app.offerwall.ui2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.activity.OfwListActivity
import listeners.ActivityClickListener

class ListActionBarSetup(
    private val activity: OfwListActivity
) : (ActionBar) -> Unit {
    override fun invoke(actionBar: ActionBar) {
        actionBar.apply {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        val inflater = activity.layoutInflater
        val view: View = inflater.inflate(R.layout.ofw_action_bar_detail, null)

        view.findViewById<ImageButton>(R.id.btn_close)?.setOnClickListener(ActivityClickListener(activity, 7))

        activity.rootView2 = view
        actionBar.setCustomView(view, ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))

        // Reading the parent works only after setCustomView has attached the view, and zero insets
        // and padding remove the Toolbar's gap around it.
        val padding = 0
        (activity.rootView2?.parent as Toolbar).apply {
            setContentInsetsAbsolute(padding, padding)
            setPadding(padding, 0, padding, 0)
        }
    }
}
