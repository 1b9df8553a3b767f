/*
 * Builds the offer list as one filter header row followed by one row per ad, plus an optional
 * footer that only appears when a subclass overrides getFooterCount. The header holds tag tabs and
 * a sort spinner filled from the fragment's presenter, cast to AdListPresenter. Its
 * TagSelectListener and SortSelectListener write the chosen tag or sort back to the presenter and
 * reload. Ad rows show a title, subtitle, new badge and call-to-action button. When the button
 * label holds a time placeholder, a per-row ticker refreshes it every second; the ticker is
 * disposed when the row detaches and restarted when it reattaches.
 */
package app.offerwall.ui3

import co.vellezo.offerwall.R
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adui.ClickRouter
import app.ui.RewardTypes
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import countdown.CountdownTicker
import offerwall.OfferwallManager
import app.callbacks2.CallbackAdapter
import java.util.concurrent.TimeUnit

open class OfferListAdapter(val owner: AdListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headerCount = 1

    private lateinit var headerView: View
    /**
     * View types are 0 for the header, this value for the footer, and itemViewType for ad rows.
     */
    val footerViewType = 1
    private val itemViewType = 2

    /**
     * Only their count is read here: they keep the header row visible when there are no ads.
     */
    var tags: List<Tag>? = null
    var items: ArrayList<Ad>? = null

    open fun getHeaderCount(): Int {
        return headerCount
    }

    open fun getFooterCount(): Int {
        return 0
    }

    /**
     * With the default footer count of 0, the footer branch never matches; for example, 3 ads give
     * a count of 4, and position 3 is not at least 4.
     */
    final override fun getItemViewType(position: Int): Int {
        if (position < this.getHeaderCount()) {
            return 0
        } else if (position >= this.getItemCount() - this.getFooterCount()) {
            return this.footerViewType
        } else {
            return this.itemViewType
        }
    }

    /**
     * Example: 5 ads give 6 rows, the header plus 5 ads. No ads but 2 tags give just the header,
     * so 1. No ads and no tags give 0, which hides the header too.
     */
    final override fun getItemCount(): Int {
        val adSize = items?.size ?: 0
        if (adSize > 0) {
            return adSize + this.getHeaderCount() + this.getFooterCount()
        }
        val tagsSize = tags?.size ?: 0
        if (tagsSize > 0) {
            return this.getHeaderCount()
        }

        return 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = owner.layoutInflater.inflate(2131558478, viewGroup, false)
                val tagListView = view.findViewById<ANTagListView>(R.id.tag_list)
                val spinner = view.findViewById<Spinner>(R.id.sort_spinner)
                // Clears and refills the tabs from the presenter's tags, marking as selected the
                // one whose slug equals the presenter's tagSlug; without presenter tags the list
                // stays empty.
                tagListView?.removeAllTabBarItems()
                (owner.presenter as AdListPresenter).tags?.forEach {
                    val item = ANTagItem(it.name, it.slug)
                    if ((owner.presenter as AdListPresenter).tagSlug == it.slug) {
                        tagListView?.setSelectedItem(item)
                    }
                    tagListView?.addTabBarItem(item)
                }
                tagListView?.addOnTagSelectedListener(TagSelectListener(owner))
                // The spinner position is set from sort.value and read back through
                // SortType.fromValue(position), so both must follow the enum's declaration order.
                val sortNames = Ad.SortType.values().map { it.parsedName }
                val sortAdapter = ArrayAdapter(view.context, 2131558488, sortNames)
                sortAdapter.setDropDownViewResource(2131558492)
                spinner?.adapter = sortAdapter
                spinner?.setSelection((owner.presenter as AdListPresenter).sort.value)
                spinner?.onItemSelectedListener = SortSelectListener(owner)
                tagListView?.removeAllTabBarItems()
                (owner.presenter as AdListPresenter).tags?.forEach {
                    val item = ANTagItem(it.name, it.slug)
                    if ((owner.presenter as AdListPresenter).tagSlug == it.slug) {
                        tagListView?.setSelectedItem(item)
                    }
                    tagListView?.addTabBarItem(item)
                }
                spinner?.setSelection((owner.presenter as AdListPresenter).sort.value)
                // Each new header holder overwrites the stored view.
                headerView = view
                return FilterViewHolder(owner, headerView)
            }

            footerViewType -> {
                // The footer's info text shows the manager's secondaryLabel, set once when the
                // holder is created.
                val footerView = LayoutInflater.from(viewGroup.context).inflate(2131558820, viewGroup, false)
                val footerViewHolder = FooterViewHolder(footerView)
                val infoText = footerView.findViewById<TextView>(2131363347)
                infoText.text = OfferwallManager.secondaryLabel
                return footerViewHolder
            }

            else -> {
                val offerItemView = LayoutInflater.from(viewGroup.context).inflate(2131558818, viewGroup, false)
                val itemHolder = AdItemViewHolder(owner, offerItemView)
                offerItemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        val position = itemHolder.adapterPosition
                        // Rebinds only a row whose ticker was disposed by a detach. Rows that
                        // never had a ticker keep a null disposable and aren't rebound, and rows
                        // without a valid position are skipped.
                        if (itemHolder.disposable?.isDisposed == true && position != RecyclerView.NO_POSITION) {
                            onBindViewHolder(itemHolder, position)
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Stops the countdown so a row that is off screen no longer ticks.
                        itemHolder.disposable?.dispose()
                    }
                })
                return itemHolder
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterViewHolder -> {
                val tagList = holder.tagList
                val fragment = holder.owner
                // Binding stops if the fragment's view is already gone.
                if (fragment.view == null) return
                tagList?.removeAllTabBarItems()
                (fragment.presenter as AdListPresenter).tags?.let { tags ->
                    tags.forEach {
                        val item = ANTagItem(it.name, it.slug)
                        if ((fragment.presenter as AdListPresenter).tagSlug == it.slug) {
                            tagList?.setSelectedItem(item)
                        }
                        tagList?.addTabBarItem(item)
                    }
                }
                // The toggle reflects the presenter's openVisibleTags without casting the
                // presenter.
                tagList?.toggleButton?.isChecked = fragment.presenter.openVisibleTags
                val sortSpinner = holder.spinner
                sortSpinner?.setSelection((fragment.presenter as AdListPresenter).sort.value)
            }

            is AdItemViewHolder -> {
                val newBadge = holder.newBadge
                // The header takes position 0, so position n shows items[n - 1]; an index out of
                // range leaves the row blank.
                val item = items?.getOrNull(position - 1)
                val subtitleView = holder.subtitleView
                val titleView = holder.titleView
                // A recycled holder may still run the previous ad's ticker and show its text, so
                // both are cleared before the new ad is bound.
                holder.disposable?.dispose()
                holder.disposable = null
                titleView?.text = ""
                subtitleView?.text = ""
                holder.iconView?.setImageResource(android.R.color.transparent)
                newBadge?.visibility = View.GONE
                if (item != null) {
                    val fragment = holder.fragment
                    holder.currentAd = item
                    // The click handler is built for this fragment and this specific ad, and it is
                    // replaced on every bind.
                    holder.itemView.setOnClickListener(ClickRouter(13, fragment, item))
                    if (titleView != null) {
                        titleView.text = Html.fromHtml(item.title)
                        if (item.isNew) {
                            newBadge?.visibility = View.VISIBLE
                        } else {
                            newBadge?.visibility = View.GONE
                        }
                    }
                    val subtitle = item.subtitle
                    if (subtitle != null && subtitleView != null) {
                        subtitleView.text = Html.fromHtml(subtitle)
                    }
                    RewardTypes.findById(item.rewardTypeId)?.name
                    val button = holder.callToActionButton
                    if (button != null) {
                        button.text = item.callToAction
                        // The button's background and text colour differ depending on whether the
                        // call to action is enabled.
                        if (!item.callToActionEnabled) {
                            button.setBackgroundResource(2131230907)
                            button.setTextColor(fragment.resources.getColor(2131099772))
                        } else {
                            button.setBackgroundResource(2131230909)
                            button.setTextColor(fragment.resources.getColor(2131099775))
                        }
                        // The label is bold by default; countdown labels switch back to normal
                        // weight below.
                        button.setTypeface(button.typeface, Typeface.BOLD)
                        // A time placeholder in the label is filled by a countdown refreshed every second
                        if ((item.nextParticipateAt != 0L && item.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) ||
                            (item.delayCompleteAt != 0L && item.callToAction!!.contains("{DELAY_COMPLETE_TIME}"))
                        ) {
                            button.setTypeface(button.typeface, Typeface.NORMAL)
                            // The label is updated once right away, because the interval's first
                            // tick comes only after one second.
                            holder.updateCallToAction(item)
                            val disposable = holder.disposable
                            // Ensures at most one ticker runs for a holder at a time.
                            if (disposable != null && !disposable.isDisposed) {
                                disposable.dispose()
                            }
                            val currentAd = holder.currentAd
                            // The ticker holds this holder and ad, and it is disposed when the
                            // row leaves the window.
                            if (currentAd != null) {
                                // Ticks are delivered on the main thread so the ticker can update
                                // views, and the returned disposable is what a detach or the next
                                // bind disposes.
                                holder.disposable =
                                    io.reactivex.Observable.interval(1L, TimeUnit.SECONDS)
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                        .subscribe(CallbackAdapter(CountdownTicker(6, holder, currentAd), 25))
                            }
                        }
                    }
                }
            }
        }
    }
}
