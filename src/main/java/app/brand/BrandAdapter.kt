/*
 * Displays a mixed list of BrandItemType rows in a RecyclerView. Each item's viewType.type is
 * returned as its view type, and onCreateViewHolder matches that int to a layout and holder.
 * onBindViewHolder picks a branch by holder class and casts the item to the matching subtype, so
 * view type and item subtype must agree or the cast throws. Ad rows get click handlers that look
 * up the ad by position at click time and pass it to adClickListener. Feed and brand-list rows
 * whose call-to-action holds a time placeholder start an AdUpdateRoutine job, and each rebind of
 * those holders cancels the previous job first.
 */
package app.brand

import co.vellezo.offerwall.R
import adui.AdUpdateRoutine
import adui.ListViewHolder
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.FooterClickListener
import app.ui.ImageLoader2
import app.ui.RewardTypes
import app.util.ViewStyler
import adutil.bindClickItemListener
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ListAdapter diffs rows with BrandItemDiffCallback, so rows arrive through submitList and are
 * read back through getItem and currentList. The three callbacks are passed on to holders or click
 * handlers and are not called here.
 */
class BrandAdapter(
    scope: CoroutineScope?,
    val adClickListener: BannerOrAdClickAction?,
    val toolboxCallback: SortTypeChangeListener,
    val footerCallback: LazyFragmentFactory
) : ListAdapter<BrandItemType, RecyclerView.ViewHolder>(BrandItemDiffCallback)
{
    /**
     * Kept as a property so onCreateViewHolder can give the feed, list and brand holders the same
     * scope; a null scope is passed on to them as null.
     */
    val scope: CoroutineScope? = scope

    /**
     * onCreateViewHolder compares against the same ViewType constants, so an item whose type
     * matches none of them gets the fallback OfferHost.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Branches are matched by holder class, and a holder with no branch here, such as
        // OfferHost, is left unbound. Each branch casts getItem(position) to one subtype and
        // throws ClassCastException if the row is of another kind.
        when (holder)
        {
            is BrandBannerHolder ->
            {
                val brandBannerEntity = (getItem(position) as BrandItemType.BrandBanner).brandBannerEntity
                // isBlank treats empty and whitespace-only URLs alike and hides the image with
                // GONE, so it takes no space.
                if (brandBannerEntity.mainImage.isBlank())
                {
                    holder.brandMainImage.visibility = View.GONE
                }
                else
                {
                    // Set back to VISIBLE explicitly because a recycled holder may still be GONE
                    // from an earlier blank banner.
                    holder.brandMainImage.visibility = View.VISIBLE
                    ImageLoader2.loadImage(brandBannerEntity.mainImage, holder.brandMainImage as AppCompatImageView)
                }
                ImageLoader2.loadImage(brandBannerEntity.iconImage, holder.brandIconImage as AppCompatImageView)
                (holder.brandTitle as AppCompatTextView).text = brandBannerEntity.title
                (holder.brandDescription as AppCompatTextView).text = brandBannerEntity.description
            }
            is ToolboxHolder ->
            {
                val toolboxItem = getItem(position) as BrandItemType.Toolbox
                // The tag list is hidden on every bind of the toolbox.
                holder.tagListView.value.visibility = View.GONE
                val mainRewardType = RewardTypes.findFirst()
                // With no reward type the reward text is left as it was, so a reused holder keeps
                // its earlier value.
                if (mainRewardType != null)
                {
                    // "<name> %,d<unit>", without the name prefix when name and unit are the same
                    val format = (if (mainRewardType.unit != mainRewardType.name) mainRewardType.name + " " else "") +
                        "%,d" + mainRewardType.unit

                    // Example: name "Cash", unit "C" and rewards 12345 give the format "Cash %,dC"
                    // and then "Cash 12,345C". With name and unit both "P" the result is
                    // "12,345P". The grouping separator follows the default locale, and %d needs
                    // rewards to be an integer type.
                    val point = String.format(format, toolboxItem.rewards)
                    holder.rewardTextView.value.text = point
                }

                // Spinner entries are the parsedName values in SortType declaration order, so
                // selectedSortType.value is used as an index into that order.
                val sortTypeMap = Ad.SortType.values().map { it.parsedName }
                (holder.sortSpinner.value as Spinner).adapter = ArrayAdapter(
                    holder.itemView.context,
                    R.layout.support_simple_spinner_dropdown_item,
                    sortTypeMap
                ).apply {
                    // The open dropdown uses its own row layout, while the closed spinner uses the
                    // support dropdown item layout.
                    setDropDownViewResource(R.layout.spin_item_spinner_item)
                }
                (holder.sortSpinner.value as Spinner).setSelection(toolboxItem.selectedSortType.value)
                (holder.sortSpinner.value as Spinner).onItemSelectedListener = OfferState(holder)
            }
            is FeedViewHolder ->
            {
                val ad = (getItem(position) as BrandItemType.FeedType).ad
                // Cancels the countdown job from the previous bind, so a recycled holder is not
                // updated for an ad it no longer shows.
                holder.loadJob?.cancel()

                ImageLoader2.loadImage(ad.thumbImage, holder.thumbView.value)
                holder.titleView.value.text = Html.fromHtml(ad.title)

                // A null or empty subtitle2 shows a fixed fallback string. Whitespace-only text
                // still goes through Html.fromHtml here, unlike the isNullOrBlank check in the
                // brand-list branch.
                holder.subtitleView.value.text =
                    (if (ad.subtitle2.isNullOrEmpty()) "이벤트 참여하면" else
                        Html.fromHtml(ad.subtitle2))

                // When rewardText is null, the reward label and value keep whatever the holder
                // showed before.
                ad.rewardText?.let { rewardText ->
                    val defaultReward = RewardTypes.findFirst()
                    val unit = defaultReward?.name ?: ""
                    // Example with reward name "P": "P 500" starts with "P", so the label shows
                    // "P" and the value shows "500". "500P" does not, so the label is hidden and
                    // parsedRewardText is shown trimmed. With no reward type the unit is "",
                    // startsWith("") is always true, and only a leading space is removed.
                    if (rewardText.startsWith(unit))
                    {
                        holder.rewardLabel.value.text = unit
                        holder.rewardLabel.value.visibility = View.VISIBLE
                        holder.rewardView.value.text = rewardText.removePrefix(unit + " ")
                    } else
                    {
                        holder.rewardLabel.value.visibility = View.GONE
                        holder.rewardView.value.text = ad.parsedRewardText?.trim()
                    }
                    holder.rewardView.value.textSize = 13f
                }

                holder.newBadgeView.value.visibility = if (ad.isNew) View.VISIBLE else View.GONE

                val highlightBadge = ad.highlightBadge
                // highlightBadgeView is nullable, so a layout without it skips the badge entirely.
                holder.highlightBadgeView?.apply {
                    if (highlightBadge == null) visibility = View.GONE else
                    {
                        // Color.parseColor accepts forms like "#RRGGBB" and throws
                        // IllegalArgumentException on an unparseable string, which aborts this
                        // bind.
                        val color = ColorStateList.valueOf(Color.parseColor(highlightBadge.color))

                        visibility = View.VISIBLE
                        text = highlightBadge.text
                        backgroundTintList = color
                        ViewStyler.applyBadgeStyle(this)
                    }
                }

                // A null callToAction becomes "", so both placeholder checks below are false.
                val callToAction = ad.callToAction ?: ""
                // A placeholder counts only when its timestamp is nonzero and the token is
                // present. If the timestamp is zero and the token is still there, the text is
                // shown as it is.
                val isNextParticipateTime = ad.nextParticipateAt != 0L && callToAction.contains(
                    "{NEXT_PARTICIPATE_TIME}"
                )
                val isCompleteDelayTime = ad.delayCompleteAt != 0L && callToAction.contains(
                    "{DELAY_COMPLETE_TIME}"
                )

                // When callToActionEnabled is true, the row gets the inactive background and the
                // action area is hidden. The completion icon and action label are not touched in
                // that branch.
                if (ad.callToActionEnabled)
                {
                    holder.rootLayout.value.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.vellezo_feed_inactive
                        )
                    )
                    holder.actionContainer.value.visibility = View.GONE
                } else
                {
                    holder.actionContainer.value.visibility = View.VISIBLE
                    holder.rootLayout.value?.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.vellezo_feed_normal
                        )
                    )

                    if (ad.isCompleted)
                    {
                        holder.completedIcon.value.setImageResource(R.drawable.vellezo_icon_completed)
                    } else
                    {
                        holder.completedIcon.value.setImageResource(R.drawable.vellezo_icon_not_completed)
                    }

                    // The label is set directly only when no placeholder applies; otherwise its
                    // text is left to the update routine started below.
                    if (!isNextParticipateTime && !isCompleteDelayTime)
                    {
                        // The bold span covers the whole text. SPAN_EXCLUSIVE_INCLUSIVE would also
                        // make text appended at the end bold.
                        val text = SpannableString(callToAction).also {
                            it.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                it.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                        holder.actionLabel.value.text = text
                    }
                }

                // Checked outside the callToActionEnabled branch, so the routine starts in either
                // case. If holder.scope is null, the safe call skips the launch and loadJob
                // becomes null.
                if (isNextParticipateTime || isCompleteDelayTime)
                {
                    holder.loadJob = holder.scope?.launch(
                        block = AdUpdateRoutine(holder, ad, null, 9)
                    )
                }
            }
            is ListViewHolder ->
            {
                // List rows bind themselves through ListViewHolder.bind.
                val ad = (getItem(position) as BrandItemType.ListType).ad
                holder.bind(ad)
            }
            is BrandViewHolder ->
            {
                val ad = (getItem(position) as BrandItemType.BrandList).ad
                // Cancels this holder's countdown job, as in the feed branch.
                holder.loadJob?.cancel()

                // Falls back to thumbImage when wideIconImage is null, empty or whitespace-only.
                val iconImage = ad.wideIconImage?.let {
                    if (it.isBlank()) ad.thumbImage
                    else it
                } ?: ad.thumbImage

                ImageLoader2.loadImage(iconImage, holder.brandListIcon.value)
                holder.brandTitle.value.text = Html.fromHtml(ad.title)
                holder.brandBadge.value.text =
                    if (ad.subtitle2.isNullOrBlank()) "이벤트 참여하면" else Html.fromHtml(ad.subtitle2)

                if (ad.isNew)
                {
                    holder.brandSubtitle.value.visibility = View.VISIBLE
                } else
                {
                    holder.brandSubtitle.value.visibility = View.GONE
                }

                holder.brandAction.value.isEnabled = ad.isCallToActionEnabled

                // If callToActionEnabled is false, the button shows the call-to-action text or a
                // live countdown; otherwise it shows the reward text.
                if (!ad.callToActionEnabled)
                {
                    val callToAction = ad.callToAction ?: ""
                    val isNextParticipateTime = ad.nextParticipateAt != 0L &&
                            callToAction.contains("{NEXT_PARTICIPATE_TIME}")
                    val isCompleteDelayTime =
                        ad.delayCompleteAt != 0L &&
                        callToAction.contains("{DELAY_COMPLETE_TIME}")

                    // Without a usable placeholder the raw text goes on the button; otherwise the
                    // AdUpdateRoutine job fills it in.
                    if (!isNextParticipateTime && !isCompleteDelayTime)
                    {
                        holder.brandAction.value.text = callToAction
                    } else
                    {
                        holder.loadJob = holder.scope?.launch(
                            block = AdUpdateRoutine(holder, ad, null, 8)
                        )
                    }
                } else
                {
                    // Example: unit "P" and rewardText "P 500" give "500", and text without that
                    // prefix is shown unchanged. A null rewardText leaves the button text as it
                    // was.
                    ad.rewardText?.let { rewardText ->
                        val defaultReward = RewardTypes.findFirst()
                        val unit = defaultReward?.name ?: ""
                        holder.brandAction.value.text =
                            rewardText.removePrefix("$unit ")
                    }
                }
            }
            is FooterViewHolder ->
            {
                // Each bind sets a new FooterClickListener, which replaces the previous one on the
                // close button.
                holder.closeButton.value.setOnClickListener(FooterClickListener(holder, 8))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Views are inflated with attachToRoot false because RecyclerView attaches them itself.
        val layoutInflater = LayoutInflater.from(parent.context)

        return when
        {
            viewType == BrandItemType.ViewType.BrandBanner.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.brand_banner_layout, parent, false)
                BrandBannerHolder(view)
            }
            viewType == BrandItemType.ViewType.Toolbox.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.tab_toolbox_layout, parent, false)
                ToolboxHolder(view, toolboxCallback)
            }
            viewType == BrandItemType.ViewType.FeedType.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.feed_item_layout, parent, false)
                val holder = FeedViewHolder(view, scope)
                // The handler gets the adapter, not an ad, so it resolves the ad from currentList
                // by position when the row is clicked.
                holder.bindClickItemListener(FeedClickHandler(this))
                holder
            }
            viewType == BrandItemType.ViewType.ListType.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.brand_list_layout, parent, false)
                val holder = ListViewHolder(view, scope)
                holder.bindClickItemListener(ListClickHandler(this))
                holder
            }
            viewType == BrandItemType.ViewType.BrandList.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.ad_brand_layout, parent, false)

                val holder = BrandViewHolder(view, scope)
                holder.bindClickItemListener(BrandListClickHandler(this))
                holder
            }
            viewType == BrandItemType.ViewType.Footer.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.footer_layout, parent, false)
                FooterViewHolder(view, footerCallback)
            }
            // Empty and unrecognised view types both inflate fragment_offer into an OfferHost.
            viewType == BrandItemType.ViewType.Empty.type ->
            {
                val view =
                    layoutInflater.inflate(R.layout.fragment_offer, parent, false)
                OfferHost(view)
            }
            else ->
            {
                val view =
                    layoutInflater.inflate(R.layout.fragment_offer, parent, false)
                OfferHost(view)
            }
        }
    }
}
