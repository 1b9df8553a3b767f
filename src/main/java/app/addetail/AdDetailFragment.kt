/*
 * Shows an ad's detail screen from the ad's view items info. onViewCreated looks up the views by
 * id, and each ad passed to onAdUpdated fills the title, subtitle, action bar title, call to
 * action and video. The get...View overrides hand the views found in onViewCreated to the base
 * class. A tap on the detail info layout opens an EventNoticeDialog under a fixed tag, and
 * onDestroyView uses that same tag to find and dismiss the dialog.
 */
package app.addetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import co.vellezo.offerwall.R
import offerwall.FactoryProvider
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

internal class AdDetailFragment : VideoDetailFragment() {

    /**
     * Created through the shared factory; getViewModel returns this same instance to the base
     * class.
     */
    private val detailViewModel: VideoDetailViewModel by viewModels(factoryProducer = FactoryProvider.INSTANCE)
    private var titleText: AppCompatTextView? = null
    private var subtitleText: AppCompatTextView? = null
    /**
     * This is lateinit rather than nullable because onAdUpdated uses it without a check, so ads
     * must only arrive after onViewCreated has assigned it.
     */
    private lateinit var detailInfo: LinearLayout
    private var titleBarView: View? = null
    private var ctaTextView: AppCompatTextView? = null
    private var ctaSubTextView: AppCompatTextView? = null
    var videoPlayer: AOPlayerView? = null

    override fun getViewModel(): VideoDetailViewModel = detailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.offerwall_fragment_ad_detail, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBarView = view.findViewById(R.id.title_bar)
        ctaTextView = view.findViewById(R.id.cta_text)
        ctaSubTextView = view.findViewById(R.id.cta_sub_text)
        titleText = view.findViewById(R.id.title)
        subtitleText = view.findViewById(R.id.subtitle)
        detailInfo = view.findViewById(R.id.detail_info_layout)
        videoPlayer = view.findViewById(R.id.player_view)
    }

    override fun onAdUpdated(ad: Ad) {
        // With no view items info the method returns before touching any view, so the screen keeps
        // its previous content.
        val viewItemsInfo: ViewItemsInfo = ad.viewItemsInfo ?: return
        titleText?.text = formatHtml(viewItemsInfo.title)
        subtitleText?.text = formatHtml(viewItemsInfo.subtitle)
        setActionBarTitle(viewItemsInfo.titleBar)
        detailInfo.setOnClickListener {
            context?.let {
                // The dialog is shown only while the fragment has a context. The tag must match
                // the lookup in onDestroyView, or the dialog would not be dismissed with the view.
                EventNoticeDialog(ad).show(childFragmentManager, "AOVideoDetailBottomSheet")
            }
        }
        bindCallToAction(ad, viewItemsInfo)
        showVideo(ad.adDetailVideo, viewItemsInfo.image)
    }

    /**
     * The call-to-action view is the whole title bar, not the call-to-action text.
     */
    override fun getCallToActionView(): View? = titleBarView

    override fun getPlayerView(): AOPlayerView? = videoPlayer

    override fun getWaitTimeView(): AppCompatTextView? = ctaSubTextView

    override fun getCallToActionTextView(): AppCompatTextView? = ctaTextView

    override fun onDestroyView() {
        super.onDestroyView()
        var seenBottomSheet = childFragmentManager.findFragmentByTag("AOVideoDetailBottomSheet")
        if (seenBottomSheet != null) {
            seenBottomSheet = seenBottomSheet as? EventNoticeDialog
            // dismissAllowingStateLoss does not throw if the fragment state has already been
            // saved, which can be the case while the view is torn down.
            seenBottomSheet?.dismissAllowingStateLoss()
        }
    }
}
