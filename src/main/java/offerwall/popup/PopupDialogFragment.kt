/*
 * Builds its whole layout in code: a vertical LinearLayout holding a title and a landing button
 * for the first popup, then the close button. The popups come from a TaskRunner of kind 19.
 * Creating the view stores the current time under POPUP_TODAY_SHOW_AT.
 */
package offerwall.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.net.toUri
import co.vellezo.offerwall.data.PopupEntity
import dialogs.BaseDialogFragment
import offerwall.PrefKey
import offerwall.VellezoHelper
import offerwall.detail.TaskRunner

/**
 * The offerwall's popup sheet ("popups" argument): shows the first popup with a button to its
 * landing and a close button. Showing it records the day, which keeps it away for seven days.
 */
class PopupDialogFragment : BaseDialogFragment() {

    /**
     * Recomputed on every read. A null result becomes an empty list, and elements that are not
     * PopupEntity are dropped.
     */
    val popups: List<PopupEntity>
        get() = (TaskRunner(this, 19)() as List<*>?)?.filterIsInstance<PopupEntity>() ?: emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in raw pixels, 48 on every side, not dp.
            setPadding(48, 48, 48, 48)
        }
        // With no popups only the close button is added, yet the show time is still recorded.
        val popup = popups.firstOrNull()
        if (popup != null) {
            // An Ad popup shows its title and an Image popup shows its alt text; the when covers
            // both subtypes.
            val title = when (popup) {
                is PopupEntity.Ad -> popup.title
                is PopupEntity.Image -> popup.popupImageAlt
            }
            root.addView(TextView(context).apply { text = title })
            root.addView(Button(context).apply {
                text = if (popup is PopupEntity.Ad) popup.buttonText else "보기"
                setOnClickListener {
                    // The landing URL becomes an intent that is started if possible.
                    // dismissAllowingStateLoss then closes the dialog even after the state has
                    // been saved.
                    val intent = VellezoHelper.resolveUriIntent(context, popup.landingUrl.toUri())
                    VellezoHelper.startActivitySafely(context, intent)
                    dismissAllowingStateLoss()
                }
            })
        }
        root.addView(Button(context).apply {
            text = "닫기"
            setOnClickListener { dismissAllowingStateLoss() }
        })
        // Runs on every onCreateView, recreation included, so the stored time is that of the
        // latest creation.
        VellezoHelper.sdkStore.putLongPref(PrefKey.POPUP_TODAY_SHOW_AT, System.currentTimeMillis())
        return root
    }
}
