/*
 * Shows an ad's event notice in a dialog fragment. The ad is converted with toVideoAd, stored in
 * the arguments and read lazily, and its title, subtitle and notice text are rendered as HTML once
 * the view is created. The notice detail is split on "・" markers into rows inflated into a bullet
 * list. An image header appears only when an image URL is present, and one callback is invoked
 * from both onCancel and onDismiss.
 */
package app.addetail

import co.vellezo.offerwall.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.toVideoAd
import dialogs.BaseDialog
import dialogs.BaseDialogFragment
import image.ImageLoader

/**
 * The empty primary constructor lets the system recreate the fragment, and the ad then comes back
 * from the saved arguments.
 */
class EventNoticeDialog() : BaseDialogFragment() {
    /** The dialog for [ad], which it reads from its arguments under "ad". */
    constructor(ad: Ad) : this() {
        arguments = Bundle().apply { putParcelable("ad", ad.toVideoAd()) }
    }

    private lateinit var title: AppCompatTextView
    private lateinit var subTitle: AppCompatTextView
    private lateinit var infoSubTitle: AppCompatTextView
    private lateinit var info: AppCompatTextView
    private lateinit var viewEventHead: AppCompatTextView
    private lateinit var viewEventImage: AppCompatImageView
    private lateinit var bulletList: LinearLayout

    /**
     * Whatever the callback returns is ignored.
     */
    var onDismissListener: (() -> Any?)? = null

    /**
     * requireArguments throws when the fragment has no arguments, and the value is null when the
     * "ad" key is absent, in which case the view stays unfilled.
     */
    private val ad: AOVideoAd? by lazy {
        requireArguments().getParcelable("ad")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cast requires the base class's dialog to be a BaseDialog, otherwise it throws
            // ClassCastException.
            setOnShowListener(BottomSheetShowListener(this as (BaseDialog), this@EventNoticeDialog))
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_event_notice, container, false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.tv_event_notice_title)
        subTitle = view.findViewById(R.id.tv_event_notice_subtitle)
        infoSubTitle = view.findViewById(R.id.tv_event_notice_info_subtitle)
        info = view.findViewById(R.id.tv_event_notice_info)
        viewEventHead = view.findViewById(R.id.view_event_head)
        viewEventImage = view.findViewById(R.id.iv_event_notice_image)
        bulletList = view.findViewById(R.id.bullet_list)

        val ad = ad
        ad?.let {
            val title = it.title
            this.title.text = title.toHtmlText()

            val subtitle = it.subtitle
            subTitle.text = subtitle.toHtmlText()

            val eventNotice = it.eventNotice
            info.text = eventNotice.toHtmlText()

            val noticeDetail = it.noticeDetail

            // The info subtitle is hidden and cleared for every ad, whatever the ad holds.
            infoSubTitle.isVisible = false
            infoSubTitle.text = ""

            // Existing rows are removed first, so a recreated view does not accumulate duplicates.
            noticeDetail?.let { nt ->
                bulletList.removeAllViews()

                // Each "・"-separated part of the notice becomes one bullet row
                val lst = nt.split("・ ", "・")
                val lstRanges = ArrayList<Int>()
                var startPos = 0
                // "・ " is listed before "・", so a marker followed by a space consumes the space.
                // For example, "・ A・B" splits into "", "A" and "B", and the leading empty part is
                // skipped below.
                for (i in lst.indices) {
                    val item = lst[i]
                    // A part made only of spaces still passes this check, so it becomes a row
                    // whose text trims to empty.
                    if (item.isNotEmpty()) {
                        lstRanges.add(startPos)
                        startPos += item.length
                        lstRanges.add(startPos - 1)
                        item.replace("\n", "")
                        val txt = item.replace("\n", "")
                        // Trimming drops the space around each part, so "A " becomes "A".
                        val text = txt.trim()
                        val mainTxt = text.toString()
                        val bulletView =
                            View.inflate(requireContext(), R.layout.item_ads_detail_mission, null)
                        val bulletTextView = bulletView.findViewById<AppCompatTextView>(R.id.tv_mission_title)
                        bulletTextView.text = mainTxt.replace("\n", "")

                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Only a bottom margin is set, taken from the dimension in pixels and
                            // truncated to an int.
                            setMargins(0, 0, 0, resources.getDimension(R.dimen.item_padding_12x).toInt())
                        }
                        bulletView.layoutParams = lp
                        bulletList.addView(bulletView)
                    }
                }
            }

            val eventNoticeImage = it.eventNoticeImage
            // The header is shown exactly when the image URL is non-blank.
            viewEventHead.isVisible = !eventNoticeImage.isNullOrBlank()

            // The image view is only made visible here and never hidden, so with no image its
            // visibility comes from the layout.
            if (!eventNoticeImage.isNullOrBlank()) {
                viewEventImage.isVisible = true
                ImageLoader.load(eventNoticeImage, viewEventImage)
            }
        }
    }

    private fun String?.toHtmlText(): CharSequence {
        // Null or empty input yields an empty string without HTML parsing.
        if (this.isNullOrEmpty()) return ""

        // Newlines become "<br/>" because HTML rendering collapses line breaks, so "a\nb" becomes
        // "a<br/>b" and shows as two lines.
        val txt = this.replace("\n", "<br/>")
        return Html.fromHtml(txt)
    }
}
