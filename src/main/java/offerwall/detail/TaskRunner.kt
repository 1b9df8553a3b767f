/*
 * Runs one of several small deferred actions chosen by kind, casting the untyped target to the
 * type that kind expects. Kinds that only cause side effects return Unit, while kinds 4, 14 and 19
 * return a copied list, an ad or a popup list. Kind 7 decides whether to show the popup sheet and
 * writes the "popups" argument that kind 19 later reads back. An unknown kind throws
 * IllegalArgumentException.
 */
package offerwall.detail

import androidx.core.os.BundleCompat
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import co.vellezo.offerwall.data.AOVideoAd
import app.addetail.AdDetailFragment
import app.addetail.EventNoticeDialog
import app.addetail.VideoDetailViewModel
import offerwall.VellezoHelper
import offerwall.PrefKey
import offerwall.popup.PopupDialogFragment
import offerwall2.AdListPresenter
import offerwall2.OfferwallFragment
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

class TaskRunner(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Wraps a supplier as kind 4, whose result is copied into a new ArrayList. A result that is
     * not Iterable throws.
     */
    constructor(t: () -> Any?) : this(t, 4)

    override fun invoke(): Any? = when(kind) {
        0 -> (target as AdParticipator).loadAd("refresh")
        4 -> ((target as () -> Any?)() as Iterable<*>).toCollection(ArrayList())
        7 -> {
            val presenter = (target as OfferwallFragment).getPresenter() as AdListPresenter
            if (presenter.hasTabs) {
                val tabs = presenter.popups
                if (tabs != null) {
                    val wasRegisteredTime: Long = VellezoHelper.sdkStore.get(PrefKey.POPUP_TODAY_SHOW_AT)
                    val wasRegisteredDate = Date(wasRegisteredTime)
                    val todayDate = Date()

                    // Computes a day index by shifting epoch milliseconds by the zone's raw
                    // offset, dividing by 86400000 and rounding up, so both dates compare by
                    // calendar day. The raw offset ignores daylight saving.
                    val todayCalendar = Math.ceil(((todayDate.time + TimeZone.getDefault().rawOffset).toDouble() / 86400000)).toInt()
                    val wasRegisteredCalendar = Math.ceil(((wasRegisteredDate.time + TimeZone.getDefault().rawOffset).toDouble() / 86400000)).toInt()

                    // Show the popup sheet only when seven or more days passed since it was last shown
                    if(todayCalendar - wasRegisteredCalendar >= 7) {
                        // Example: a last-shown index of 19000 and today's 19007 differ by 7, so
                        // the sheet may show, while 19006 would not.
                        val host = presenter.fragment as OfferwallFragment
                        // wasPrepared stops a second sheet from opening on the same fragment, and
                        // an empty list or a detached host shows nothing.
                        if(!host.wasPrepared && !tabs.isEmpty() && host.isAdded) {
                            host.wasPrepared = true
                            val popup = PopupDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList("popups", ArrayList<Parcelable>().apply {
                                        addAll(tabs)
                                    })
                                }
                            }
                            host.childFragmentManager.beginTransaction()
                                .add(popup, "vellezoOfwPopupBottomSheet")
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
            Unit
        }
        // Returns null when the dialog has no arguments or no "ad" entry.
        14 -> (target as EventNoticeDialog).arguments?.let { BundleCompat.getParcelable(it, "ad", AOVideoAd::class.java) }
        15 -> {
            with(target as VideoDetailViewModel) {
                markRefresh()
                loadAd()
            }
            Unit
        }
        16 -> {
            (target as AdDetailFragment).videoPlayer?.resumePlayback()
            Unit
        }
        19 -> {
            with(target as PopupDialogFragment) {
                arguments?.run {
                    // On API 34 and above the list is read through BundleCompat, and older
                    // versions use the Bundle getter. Both return null when there are no
                    // arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        BundleCompat.getParcelableArrayList(this, "popups", Parcelable::class.java)
                    } else {
                        getParcelableArrayList<Parcelable>("popups")
                    }
                }
            }
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
