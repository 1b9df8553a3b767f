/*
 * Shows the same ad details as a scrolling page and adds a bullet list and an optional
 * event-notice image. onViewCreated finds the views and registers a ScrollVisibilityListener on
 * the scroll view. onAdUpdated shows the scroll view and fills the title, subtitle and notice
 * text. It rebuilds the bullet list by splitting the notice detail on a separator, loads the event
 * image when one is given, and then binds the action bar, call to action and video through base
 * class methods. The getter overrides give the base class the views ending in 2 from this layout.
 */
package app.addetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import co.vellezo.offerwall.R
import offerwall.FactoryProvider
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import image.ImageLoader
import kotlin.jvm.internal.Ref

internal class AdDetailScrollFragment : VideoDetailFragment() {

    private val detailViewModel: VideoDetailViewModel by viewModels(factoryProducer = FactoryProvider.INSTANCE)
    private lateinit var scrollView: ScrollView
    private var titleText: AppCompatTextView? = null
    private var subtitleText: AppCompatTextView? = null
    private lateinit var info: AppCompatTextView
    private lateinit var infoSubTitle: AppCompatTextView
    private lateinit var viewEventHead: AppCompatTextView
    private lateinit var viewEventImage: AppCompatImageView
    private lateinit var bulletList: LinearLayout
    private var titleBarView: View? = null
    private var ctaTextView: AppCompatTextView? = null
    private var ctaSubTextView: AppCompatTextView? = null
    var videoPlayer: AOPlayerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.offerwall_fragment_ad_detail_scroll, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.scrollview)
        titleBarView = view.findViewById(R.id.title_bar2)
        ctaTextView = view.findViewById(R.id.cta_text2)
        ctaSubTextView = view.findViewById(R.id.cta_sub_text2)
        info = view.findViewById(R.id.info)
        titleText = view.findViewById(R.id.title2)
        subtitleText = view.findViewById(R.id.subtitle2)
        infoSubTitle = view.findViewById(R.id.info_sub_title)
        viewEventHead = view.findViewById(R.id.view_event_head)
        viewEventImage = view.findViewById(R.id.view_event_image)
        bulletList = view.findViewById(R.id.bullet_list)
        videoPlayer = view.findViewById(R.id.player_view2)
        // The video pauses while less than 70% of it is scrolled into view.
        scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollVisibilityListener(this, Ref.BooleanRef()))
    }

    override fun onAdUpdated(ad: Ad) {
        // The scroll view is made visible before the null check, so it shows even when the ad
        // carries no view items info.
        scrollView.visibility = View.VISIBLE
        val viewItemsInfo = ad.viewItemsInfo ?: return
        titleText?.text = formatHtml(viewItemsInfo.title)
        subtitleText?.text = formatHtml(viewItemsInfo.subtitle)
        info.text = formatHtml(viewItemsInfo.eventNotice)

        val noticeDetail = viewItemsInfo.noticeDetail
        // Each update clears and hides the sub-title, whatever the new info holds.
        infoSubTitle.visibility = View.GONE
        infoSubTitle.text = ""

        noticeDetail?.let { detail ->
            bulletList.removeAllViews()
            var startIndex = 0
            val points: List<String> = detail.split(*arrayOf("\u30fb ", "\u30fb"))
            val pointRanges = ArrayList<Int>()
            for (point in points) {
                if (point.isEmpty()) continue
                pointRanges.add(startIndex)
                startIndex += point.length
                val endIndex = startIndex - 1
                pointRanges.add(endIndex)
                point.replace("\n", "")
                val pointNotNickName = point.replace("\n", "")

                // Each piece inflates its own bullet cell.
                val pointView: View = View.inflate(requireContext(), R.layout.offerwall_cell_event_bullet, null)
                val eventTextView: AppCompatTextView = pointView.findViewById(R.id.event)
                eventTextView.text = pointNotNickName.trim().replace("\n", "")

                val param: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // getDimension returns pixels as a float, and toInt truncates them to the bottom
                // margin placed between bullets.
                param.setMargins(0, 0, 0, resources.getDimension(R.dimen.dp_15).toInt())
                pointView.layoutParams = param
                bulletList.addView(pointView)
            }
        }
        val eventNoticeImage = viewItemsInfo.eventNoticeImage
        // The heading is shown or hidden on every update. The image view is only made visible and
        // loaded when the image value is non-blank.
        viewEventHead.visibility = if (!eventNoticeImage.isNullOrBlank()) View.VISIBLE else View.GONE
        if (!eventNoticeImage.isNullOrBlank()) {
            viewEventImage.visibility = View.VISIBLE
            ImageLoader.loadImage(eventNoticeImage, viewEventImage)
        }

        setActionBarTitle(viewItemsInfo.titleBar)
        bindCallToAction(ad, viewItemsInfo)
        showVideo(ad.adDetailVideo, viewItemsInfo.image)

        var lastScrollY = 0
        val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            lastScrollY = scrollView.scrollY
        }
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun getCallToActionView(): View? = titleBarView

    override fun getPlayerView(): AOPlayerView? = videoPlayer

    override fun getWaitTimeView(): AppCompatTextView? = ctaSubTextView

    override fun getCallToActionTextView(): AppCompatTextView? = ctaTextView

    override fun getViewModel(): VideoDetailViewModel = detailViewModel
}
