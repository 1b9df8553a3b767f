package adui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.toVideoAd
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity
import kr.co.cyvevia.sdk.offerwall.ui.adapters.AdItemListViewHolder
import app.addetail.AdDetailFragment
import app.addetail.EventNoticeDialog
import app.offerwall.ui3.AdListFragment
import callbacks.UnaryCallback
import app.common.Common
import offerwall.detail.TaskRunner

/**
 * Click listener shared by several views; [kind] selects which handler of [target]
 * runs, with [payload] as the clicked item.
 */
class ClickRouter(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    // kind 3 — target is the view holder, payload the callback that receives its adapter position.
    constructor(holder: RecyclerView.ViewHolder, callback: UnaryCallback) : this(3, holder, callback)

    /**
     * Each branch casts target and payload to the types its kind expects, so a wrong pairing
     * throws ClassCastException only when the view is clicked, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as DefaultAdListFragment).itemClickSubject.onNext(payload as Ad)
            3 -> {
                val position = (target as RecyclerView.ViewHolder).adapterPosition
                // The position is NO_POSITION while the holder is not bound to an adapter item, so
                // the callback is skipped rather than given -1.
                if (position != RecyclerView.NO_POSITION) (payload as UnaryCallback).invoke(position)
            }
            // kind 11 — target is the AdItemListViewHolder, payload the clicked item view.
            11 -> {
                val viewHolder = target as AdItemListViewHolder
                val context = (payload as View).context
                // The detail screen opens only when historyMode is false and the offerwall
                // activities are available for this context.
                if (!viewHolder.historyMode && Common.hasOfferwallActivities(context)) {
                    // The detail screen also requires showIntroIfNeeded(false) to return false; on
                    // true nothing is started here.
                    if (!Common.mainActivity.showIntroIfNeeded(false)) {
                        val intent = Intent()
                        intent.setClassName(context, AdItemDetailActivity::class.java.name)
                        // The detail activity reads the item from the "selected_ad_item" extra, so
                        // that key must match on both sides.
                        intent.putExtra("selected_ad_item", viewHolder.adItem)
                        context.startActivity(intent)
                    }
                }
            }
            13 -> (target as AdListFragment).itemClickSubject.onNext(payload as Ad)
            // kind 14 — target is the fragment, payload the ad; opens the video detail sheet.
            14 -> {
                val fragment = target as AdDetailFragment
                val ad = payload as Ad
                // The child fragment manager can only be used while the fragment is attached, so
                // clicks after detach do nothing.
                if (fragment.isAdded()) {
                    val videoAd = ad.toVideoAd()
                    val bundle = Bundle()
                    bundle.putParcelable("ad", videoAd)
                    val dialog = EventNoticeDialog()
                    dialog.setArguments(bundle)
                    dialog.onDismissListener = TaskRunner(fragment, 16)
                    val childFragmentManager = fragment.getChildFragmentManager()
                    childFragmentManager.beginTransaction()
                        .add(dialog, "AOVideoDetailBottomSheet")
                        .commitAllowingStateLoss()
                    // The player call runs only when a player exists, after the dialog has been
                    // queued.
                    val player = fragment.videoPlayer
                    if (player != null) {
                        player.pausePlayback()
                    }
                }
            }
            // Any kind not matched above, including values above 15, falls through to the tag list
            // handler.
            else -> ANTagListView.a(target as ANTagListView, payload as ANTagItem, view)
        }
    }
}
