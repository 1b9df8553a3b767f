/*
 * Extends the offerwall fragment to restyle its tab bar. When the host is an AppCompatActivity, it
 * also installs a custom action bar view with a finish button and a question button. The question
 * button's clicks go to ClickHandler case 2. When the session's button content type is Text, the
 * button loses its drawables and shows a fixed text label.
 */
package adui

import co.vellezo.offerwall.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import offerwall.ButtonContentType
import offerwall.OfferwallSdk

import offerwall2.OfferwallFragment

open class ToolbarFragment : OfferwallFragment()
{
	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		val view = super.onCreateView(inflater, container, savedInstanceState)
		
		val tabBar = tabBar
		tabBar.showType = 1
		tabBar.MIN_HORITONTAL_MARGIN = 20
		tabBar.selectedBold = true

		
		val activity = requireActivity()
		// Other hosts keep their own action bar and get only the tab bar changes.
		if (activity is AppCompatActivity)
		{
			// Inflated with no parent, so its layout comes from the ActionBar.LayoutParams passed
			// below.
			val v = layoutInflater.inflate(2131558831, null)
			v.findViewById<ImageButton>(R.id.btn_finish).setOnClickListener {
				activity.finish()
			}
			// The safe call skips all question-button setup if the layout has no such view.
			v.findViewById<Button>(R.id.btn_question)?.let { btn ->
				btn.visibility = View.VISIBLE
				btn.setOnClickListener(ClickHandler(this, 2))

				val userSession = OfferwallSdk.userSession
				if (userSession.buttonContentType == ButtonContentType.Text)
				{
					btn.setCompoundDrawables(null, null, null, null)
					btn.text = "이용문의"
				}
			}
			
			// Fills the action bar's width and height, centred. If the activity has no support
			// action bar, nothing is installed.
			activity.supportActionBar?.setCustomView(v, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
		}
		return view
	}
}
