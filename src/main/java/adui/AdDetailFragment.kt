/*
 * Shows the detail screen for one ad on top of OfferwallDetailFragment. onCreateView inflates the
 * layout, puts a custom toolbar with close and call buttons into the host's action bar, attaches a
 * layout listener and keeps the root in mainView. bindAd and bindActionButton first run the base
 * binding, then look up the banner and the participate button inside mainView. That means
 * onCreateView must run before either of them, or reading the lateinit property throws.
 * Participation errors become text shown through showMessage.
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
import app.ui.RewardTypes
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.ViewItemsInfo
import offerwall.VellezoSdk
import offerwall.ButtonContentType
import offerwall.detail.OfferwallDetailFragment
import offerwall.detail.ParticipateError

class AdDetailFragment : OfferwallDetailFragment() {

    /** The detail layout as inflated, in which the banner and the participate button are found. */
    lateinit var mainView: View

    override fun showParticipateError(it: ParticipateError) {
        // Uses the name of the current ad's reward type. A fixed label is used when there is no
        // current ad or no reward type matches its id.
        val rewardName = currentAd
            ?.let { RewardTypes.findById(it.rewardTypeId) }
            ?.name ?: "리워드"

        // Only four error kinds get text. Any other kind gives an empty string, which the check
        // below turns into no message at all.
        val msg = if (it == ParticipateError.ALREADY_DONE) {
            "이미 참여한 이벤트입니다."
        } else if (it == ParticipateError.ALREADY_INSTALLED) {
            "앱이 이미 설치되어 있습니다."
        } else if (it == ParticipateError.NOT_FOUND_PLAYSTORE) {
            "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
        } else if (it == ParticipateError.EXCEED_TIME_CAP) {
            "준비된 수량이 모두 소진되었습니다.\n${rewardName} 준비가 완료되면\n다시 참여 하실 수 있습니다."
        } else {
            ""
        }

        if (msg.isNotEmpty()) {
            showMessage( msg)
        }
    }

    override fun bindAd(data: Ad) {
        super.bindAd(data)

        // Returns early when there is no current ad or it has no viewItemsInfo, which leaves the
        // banner's visibility as it was.
        val viewItemsInfo = currentAd?.viewItemsInfo ?: return
        val imageUrl = viewItemsInfo.eventNoticeImage
        // A null or blank image URL sets the banner to GONE, so it takes no space in the layout.
        if (!imageUrl.isNullOrBlank()) {
            mainView.findViewById<View>(R.id.detail_banner_vs).visibility = View.VISIBLE
        } else {
            mainView.findViewById<View>(R.id.detail_banner_vs).visibility = View.GONE
        }
    }

    override fun bindActionButton(data: Ad, viewItemsInfo: ViewItemsInfo) {
        super.bindActionButton(data, viewItemsInfo)

        val actionButton = mainView.findViewById<Button>(R.id.btn_participate)
        // The button's state sets only the background drawable and text colour. Both are set after
        // the base binding has run.
        if (viewItemsInfo.callToActionEnabled) {
            actionButton.setBackgroundResource(R.drawable.btn_participate_enabled)
            actionButton.setTextColor(resources.getColor(R.color.plcTextDark))
        } else {
            actionButton.setBackgroundResource(R.drawable.btn_participate_disabled)
            actionButton.setTextColor(resources.getColor(R.color.plcTextBlack))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment hands back the view itself for the framework
        // to attach.
        val v = inflater.inflate(co.vellezo.offerwall.R.layout.ao_fragment_ad_detail, parent, false) as ViewGroup

        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            // Inflated with no parent, so the layout params come only from the ones passed to
            // setCustomView below.
            val actionbarView = layoutInflater.inflate(R.layout.app_toolbar, null)

            val closeButton = actionbarView.findViewById<ImageButton>(R.id.appToolbarCloseButton)
            closeButton.setOnClickListener {
                activity.finish()
            }

            // The call button is optional. When the toolbar layout lacks it, no listener or text
            // is set.
            val callButton = actionbarView.findViewById<Button>(R.id.appToolbarCallButton)
            if(callButton != null) {
                callButton.visibility = View.VISIBLE
                callButton.setOnClickListener {
                    // Emits the click time into timestampClicks, the same path ClickHandler takes
                    // for kind 0.
                    timestampClicks.onNext(System.currentTimeMillis())
                }
                // The text style removes all compound drawables, so only the label shows.
                if (VellezoSdk.userSession.callButtonType == ButtonContentType.Text) {
                    callButton.setCompoundDrawables(null, null, null, null)
                    callButton.text = "이용문의"
                }

            }


            // The custom view is installed only when the activity has a support action bar.
            activity.supportActionBar?.setCustomView(
                actionbarView,
                ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }


        // Kind 0 keeps the image's height at thirteen twelfths of its width. The listener stays
        // registered for every layout pass.
        val listener = GlobalLayoutListener( v, 0)
        v.viewTreeObserver.addOnGlobalLayoutListener(listener)

        mainView = v

        return v
    }

}
