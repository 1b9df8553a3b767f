/*
 * Builds the custom action bar for OfwVideoDetailActivity from the video layout, hiding the
 * default title and up button. The close button and the reward history button both use
 * VideoDetailClickListener, with actions 0 and 1. The history button is made visible and, when the
 * SDK's user session asks for text buttons, loses its drawables and shows a fixed label. After the
 * view is attached, its parent Toolbar's insets and padding are zeroed.
 */
package app.offerwall.ui2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import offerwall.VellezoSdk
import offerwall.ButtonContentType

class VideoDetailActionBarSetup(
    private val activity: OfwVideoDetailActivity
) : (ActionBar) -> Unit {
    override fun invoke(actionBar: ActionBar) {
        actionBar.apply {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        val inflater = activity.layoutInflater
        val view: View = inflater.inflate(R.layout.ofw_video_action_bar_detail, null)

        view.findViewById<ImageButton>(R.id.btn_close)
            ?.setOnClickListener(VideoDetailClickListener(activity, 0))

        view.findViewById<Button>(R.id.btn_reward_video_history)?.let { button ->
            VellezoSdk.run {
                button.visibility = View.VISIBLE
                button.setOnClickListener(VideoDetailClickListener(activity, 1))

                button.takeIf {
                    userSession.contentType == ButtonContentType.Text
                }?.let { btn ->
                    btn.setCompoundDrawables(null, null, null, null)
                    btn.text = "이용문의"
                }
            }
        }

        activity.contentView = view
        actionBar.setCustomView(view, ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))

        // Zero insets and padding, valid only after setCustomView has attached the view, remove
        // the Toolbar's gap around it.
        val padding = 0
        (activity.contentView?.parent as Toolbar).apply {
            setContentInsetsAbsolute(padding, padding)
            setPadding(padding, 0, padding, 0)
        }
    }
}
