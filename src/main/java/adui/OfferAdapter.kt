/*
 * Builds a RecyclerView list of ads with one header row above and one footer row below the ad
 * rows. onCreateViewHolder picks the view by type: type 0 is the header with the tag list, sort
 * spinner and total reward, footerViewType is the "more" footer, and every other type inflates an
 * item layout chosen by AppConfig.userSession.displayStyle. onBindViewHolder maps a position to
 * the header, to an ad at position minus headerCount, or to nothing for the footer. Ad rows may
 * start a countdown coroutine kept in holder.loadJob, which is cancelled on rebind and on
 * recycling so that a reused holder never keeps updating for an old ad.
 */
package adui

import co.vellezo.offerwall.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.offerwall.ui3.AdListPresenter
import app.offerwall.ui3.OfferListAdapter
import app.ui.ImageLoader2
import app.ui.RewardTypes
import util.applyBadgeStyle

import co.vellezo.offerwall.data.Ad

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import kotlinx.coroutines.launch

import config.AppConfig
import config.DisplayStyle

/**
 * The host supplies the presenter (cast to AdListPresenter for sortedAds, sortType and tagSlug),
 * the coroutine scope and the resources used while binding.
 */
class OfferAdapter(val host: OfferHost) : OfferListAdapter(host) {
    /**
     * Position offsets depend on these values. With headerCount 1, position 1 binds items[0], and
     * the last position (itemCount - 1) is left to the footer.
     */
    private val headerCount = 1
    private val footerCount = 1
    /**
     * Set only when a header is created, so it stays null until then and refers to the most
     * recently inflated header.
     */
    var tagList: ANTagListView? = null

    override fun getHeaderCount(): Int { return headerCount }
    override fun getFooterCount(): Int { return footerCount }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is the header with the tag list, the sort spinner and the total reward
        if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.header_tag, parent, false)
            tagList = v.findViewById(R.id.tag_list_view)
            val sortSpinner = v.findViewById<Spinner>(R.id.sort_spinner)

            // Listeners are attached once here, when the header is created, rather than on every
            // bind, so they are not added again each time the header is rebound.
            tagList?.let {
                it.setWrapper(v.findViewById(R.id.tag_list_wrapper))
                it.addOnTagSelectedListener(TagSelectListener(host))
                it.viewTreeObserver.addOnScrollChangedListener(
                    BannerPageChangeCallback(host, it)
                )
            }

            val ads = (host.getPresenter() as AdListPresenter).sortedAds

            // Only ads that are not completed, have status NONE or NORMAL and have the
            // call-to-action enabled are counted. For example, rewards of 100, 200 and 50 where
            // the 200 ad is completed give 150.
            val totalReward: Int? = if (ads != null) {
                ads
                    .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                    .sumBy { it.accumulableReward }
            } else {
                null
            }

            // The name is prefixed only when it differs from the unit. A name of "Points", a unit
            // of "P" and a total of 1500 give "Points 1,500P", while a name equal to the unit "P"
            // gives "1,500P". The %,d pattern groups thousands according to the default locale.
            RewardTypes.findFirst()?.let { rewardType ->

                val rewardString = String.format(
                    (if (rewardType.unit != rewardType.name) "${rewardType.name} " else "") +
                        "%,d" + rewardType.unit, totalReward)
                val totalAccumulationView = v.findViewById<TextView>(R.id.total_accumulation)

                totalAccumulationView.text = rewardString
            }

            // Spinner entries follow the order of Ad.SortType.values(), and the presenter's
            // sortType value is used as the selected position, so that value has to line up with
            // the enum order.
            sortSpinner?.let { sortSpinner ->
                val items = Ad.SortType.values().map { it.parsedName }
                val sortSpinnerAdapter = ArrayAdapter(v.context , R.layout.item_spinner, items)
                sortSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)

                sortSpinner.adapter = sortSpinnerAdapter
                sortSpinner.setSelection((host.getPresenter() as AdListPresenter).sortType.value)
                sortSpinner.onItemSelectedListener = SortSpinnerListener(host)
            }

            return TagViewHolder(host, v)
        } else if (viewType == footerViewType) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.footer_loading, parent, false)
            val moreButton = v.findViewById<ImageButton>(R.id.more_button)
            moreButton?.let {
                it.setOnClickListener(ClickHandler(host, 1))
            }

            // The footer's only behaviour is the more button, which is wired to a ClickHandler
            // with argument 1.
            return MoreViewHolder(v)
        } else {
            // Feed and FeedWithCta each have their own layout, and every other style falls back to
            // item_list.
            val v = when (AppConfig.userSession.displayStyle) {
                DisplayStyle.Feed -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_normal, parent, false)
                }
                DisplayStyle.FeedWithCta -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_cta, parent, false)
                }
                else -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
                }
            }

            // Only the List style gets a ListViewHolder, with a click listener on the whole row
            // set once here. Other styles get an AdViewHolder, whose row click is set again on
            // every bind.
            if (AppConfig.userSession.displayStyle == DisplayStyle.List) {
                val vh = ListViewHolder(v, host.scope)
                vh.itemView.setOnClickListener(MultiClickListener(vh, 0, this, host))
                return vh
            }

            return AdViewHolder(host, v)
        }
    }

    /**
     * Both holder types can own a running countdown job, so each one is cancelled here before the
     * view is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AdViewHolder) {
            holder.loadJob?.cancel()
        }
        if (holder is ListViewHolder) {
            holder.loadJob?.cancel()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is created once but rebound whenever the data changes, so the tags and the
        // total reward are read again here.
        if (position < headerCount) {
            (holder as? TagViewHolder)?.run {
                val tags = this@OfferAdapter.tags
                val fragment = this.host

                itemView.findViewById<ANTagListView>(R.id.tag_list_view)?.let {
                    (it.parent as View).visibility = if (tags?.isEmpty() == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // All items are cleared before they are re-added, so repeated binds never
                    // duplicate tags.
                    it.removeAllTabBarItems()

                    tags?.forEach { tag ->
                        val item = ANTagItem("#${tag.name}", tag.slug)

                        // The presenter's tagSlug is matched against each tag's slug to restore
                        // the current selection.
                        if ((fragment.getPresenter() as AdListPresenter).tagSlug == tag.slug) {
                            it.setSelectedItem(item)
                        }

                        it.addTabBarItem(item)
                    }

                    it.toggleButton?.let { toggleButton ->
                        fragment.getPresenter()
                        // The toggle is reset to unchecked on every header bind.
                        toggleButton.isChecked = false
                    }

                    it.requestLayout()
                }

                val ads = (fragment.getPresenter() as AdListPresenter).sortedAds

                // This repeats the filter and the format used at creation time, so the total
                // follows the current sortedAds.
                val totalReward: Int? = if (ads != null) {
                    ads
                        .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                        .sumBy { it.accumulableReward }
                } else {
                    null
                }

                RewardTypes.findFirst()?.let { rewardType ->

                    val rewardString = String.format(
                        (if (rewardType.unit != rewardType.name) "${rewardType.name} " else "") +
                            "%,d" + rewardType.unit, totalReward)
                    val totalAccumulationView = itemView.findViewById<TextView>(R.id.total_accumulation)

                    totalAccumulationView?.text = rewardString
                }
            }
        } else if (position < itemCount - footerCount) {
            // getOrNull makes a position with no matching ad bind nothing instead of throwing.
            items?.getOrNull(position - headerCount)?.let { ad ->
                if (holder is AdViewHolder ) {
                    val icon = holder.stateIcon
                    val bg = holder.rowBackground
                    val newTag = holder.newBadge
                    val ctaBg = holder.ctaContainer
                    val subtitle = holder.subtitleView
                    val rewardLabelView = holder.rewardLabel
                    val rewardTextView = holder.rewardView
                    // A holder can be rebound to another ad without being recycled, so the
                    // previous ad's countdown is stopped first.
                    holder.loadJob?.cancel()

                    val host = holder.host

                    // The click router is replaced on every bind so that it always refers to the
                    // ad currently shown.
                    holder.itemView.setOnClickListener(ClickRouter(0, host, ad))

                    holder.titleView?.let { titleView ->
                        titleView.text = Html.fromHtml(ad.title).toString()
                        newTag?.visibility = if (ad.isNew) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    // A non-empty subtitle2 is shown as plain text, and an empty one falls back to
                    // the fixed text. The lambda after ?: is invoked only when subtitle2 is null,
                    // which shows the same fallback.
                    ad.subtitle2?.let { subtitle2 ->
                        if (subtitle2.isNotEmpty()) {
                            subtitle?.text = Html.fromHtml(subtitle2).toString()
                        } else {
                            subtitle?.text = "이벤트 참여하면"
                        }

                        return@let
                    } ?: {
                        subtitle?.text = "이벤트 참여하면"
                    }()

                    // Here unit is the reward type's name. In Feed style, "Points 500" with the
                    // name "Points" splits into the label "Points" and the value "500". Text not
                    // starting with the name hides the label and shows parsedRewardText instead.
                    // Other styles always hide the label and strip only the "name " prefix.
                    ad.rewardText?.let {
                        val unit = RewardTypes.findFirst()?.name ?: ""

                        if (AppConfig.userSession.displayStyle == DisplayStyle.Feed) {
                            if (it.startsWith(unit)) {
                                rewardLabelView?.text = unit
                                rewardLabelView?.visibility = View.VISIBLE
                                rewardTextView?.text = it.removePrefix("$unit ")
                                rewardTextView?.textSize = 13f
                            } else {
                                rewardLabelView?.visibility = View.GONE
                                rewardTextView?.text = ad.parsedRewardText?.trim().toString()
                                rewardTextView?.textSize = 13f
                            }
                        } else {
                            rewardLabelView?.visibility = View.GONE
                            rewardTextView?.text = it.removePrefix("$unit ")
                            rewardTextView?.textSize = 13f
                        }
                    }

                    val highlightBadge = ad.highlightBadge

                    holder.highlightBadgeView?.let { textView ->
                        if (highlightBadge == null) {
                            textView.visibility = View.GONE
                        } else {
                            // Color.parseColor accepts forms such as #RRGGBB and throws
                            // IllegalArgumentException for a string it cannot parse.
                            val tintList = ColorStateList.valueOf(Color.parseColor(highlightBadge.color))

                            textView.visibility = View.VISIBLE
                            textView.text = highlightBadge.text
                            textView.setBackgroundTintList(tintList)

                            textView.applyBadgeStyle()
                        }
                    }

                    // A null call-to-action is treated as empty, so neither placeholder check
                    // below can match.
                    val callToAction = ad.callToAction ?: ""

                    // A countdown is needed only when the matching timestamp is nonzero and the
                    // text contains its placeholder. The match is case-sensitive.
                    val showNextParticipateTime = ad.nextParticipateAt != 0L &&
                        callToAction.contains("{NEXT_PARTICIPATE_TIME}", false)
                    val showDelayCompleteTime = ad.delayCompleteAt != 0L &&
                        callToAction.contains("{DELAY_COMPLETE_TIME}", false)

                    // An enabled call-to-action gets the normal row background and the overlay
                    // hidden. A disabled one shows the overlay on a dark background, with an icon
                    // that depends on whether the ad is completed.
                    if (AppConfig.userSession.displayStyle == DisplayStyle.Feed ||
                        AppConfig.userSession.displayStyle == DisplayStyle.List) {
                        if (ad.callToActionEnabled) {
                            bg?.setBackgroundColor(host.resources.getColor(R.color.row_background))
                            ctaBg?.visibility = View.GONE
                        } else {
                            ctaBg?.visibility = View.VISIBLE
                            bg?.setBackgroundColor(host.resources.getColor(R.color.darkGrey))

                            if (!ad.isCompleted) {
                                icon?.setImageResource(R.drawable.ic_not_done_arrow)
                            } else {
                                icon?.setImageResource(R.drawable.ic_done)
                            }

                            if (showNextParticipateTime || showDelayCompleteTime) {
                            } else {
                                // Without a placeholder, the whole call-to-action text is set in
                                // bold. With one, the countdown job fills in the text instead.
                                holder.ctaTextView?.text =
                                    SpannableString(ad.callToAction).apply {
                                        setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0,
                                            length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                                    }
                            }
                        }
                    } else if (AppConfig.userSession.displayStyle == DisplayStyle.FeedWithCta) {
                        // In FeedWithCta the overlay is always hidden, and the button's background
                        // and text color show whether the action is enabled.
                        ctaBg?.visibility = View.GONE

                        holder.actionButton?.let { actionButton ->
                            if (showNextParticipateTime || showDelayCompleteTime) {
                            } else {
                                actionButton.setText(ad.callToAction)
                            }

                            if (!ad.callToActionEnabled) {
                                actionButton.background = host.resources.getDrawable(R.drawable.button_white_rounded)
                                actionButton.setTextColor(host.resources.getColor(R.color.button_text_default))
                            } else {
                                actionButton.background = host.resources.getDrawable(R.drawable.button_green_rounded)
                                actionButton.setTextColor(host.resources.getColor(R.color.white))
                            }
                        }
                    }

                    // The job runs in host.scope. If that scope is null, loadJob becomes null and
                    // no countdown runs. The job is stored so that the next bind and
                    // onViewRecycled can cancel it.
                    if (showNextParticipateTime || showDelayCompleteTime) {
                        // Keeps the countdown placeholders in the call-to-action text up to date
                        holder.loadJob = host.scope?.launch {
                            holder.startCountdown(ad)
                        }
                    }

                    // Images are requested on every bind, so a reused holder shows the current
                    // ad's thumbnail and icon.
                    holder.thumbView?.let {
                        ImageLoader2.loadImage(ad.thumbImage, it)
                    }

                    holder.iconView?.let {
                        ImageLoader2.loadImage(ad.iconImage, it)
                    }
                } else if (holder is ListViewHolder) {
                    // ListViewHolder binds all of its own content, including any job it keeps in
                    // loadJob.
                    holder.bind(ad)
                }
            }
        }
    }
}
