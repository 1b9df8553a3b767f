/*
 * Feeds a pager of banners that are either images or ads, and each type has its own layout and
 * holder. With two or more banners the item count is Int.MAX_VALUE and each position maps onto the
 * list by remainder, so paging wraps around endlessly. Clicks go through BannerClickListener,
 * which turns the adapter position back into the banner and its real index before calling the
 * listener.
 */
package app.offerwall.ui3

import co.vellezo.offerwall.R
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adutil.ImageLoader
import adutil.bindClickItemListener
import co.vellezo.offerwall.data.BannerEntity

class BannerAdapter(val listener: ((BannerEntity, Int) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing store for every lookup; it is replaced only through submitList.
     */
    val banners: MutableList<BannerEntity> = mutableListOf()

    /** A listener that takes the clicked banner alone. */
    constructor(listener: (BannerEntity) -> Unit) : this({ banner, _ -> listener(banner) })

    /**
     * Returns the backing list itself rather than a snapshot, so it reflects later submitList
     * calls.
     */
    val currentList: List<BannerEntity> get() = banners

    init {
        setHasStableIds(true)
    }

    /**
     * With 3 banners, position 7 shows banners[7 % 3] = banners[1]. With one banner every position
     * maps to 0. With none, getItemCount is 0, so RecyclerView never asks for an item.
     */
    fun getItemAt(position: Int) =
        banners[if (banners.size > 1) position % banners.size else 0]

    // With more than one banner the pager scrolls endlessly
    override fun getItemCount() =
        if (banners.size > 1) Int.MAX_VALUE else banners.size

    /**
     * Ids come from the banner, so when the pager wraps, the same banner repeats the same id at
     * every matching position.
     */
    override fun getItemId(position: Int) =
        getItemAt(position).id.toLong()

    fun submitList(list: List<BannerEntity>) {
        // A list with equal contents skips the redraw. Otherwise its elements are copied into the
        // backing list, so later changes to the caller's list don't show here.
        if (banners == list)
            return

        banners.clear()
        banners += list
        notifyDataSetChanged()
    }

    /**
     * View type 0 is an image banner and 1 is an ad; onCreateViewHolder and onBindViewHolder rely
     * on this mapping.
     */
    override fun getItemViewType(position: Int) = when (getItemAt(position)) {
        is BannerEntity.Image -> 0
        is BannerEntity.Ad -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view =
                    inflater.inflate(R.layout.aos_offerwall_view_item_banner, parent, false)

                BannerViewHolder(view).also {
                    // Each holder gets its own BannerClickListener over this adapter, so a click
                    // is resolved against the list as it stands at click time.
                    it.bindClickItemListener(BannerClickListener(this))
                }
            }

            1 -> {
                val view =
                    inflater.inflate(R.layout.aos_offerwall_view_item_ad, parent, false)

                AdViewHolder(view).also {
                    it.bindClickItemListener(BannerClickListener(this))
                }
            }

            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            val ad = getItemAt(position) as BannerEntity.Image

            ImageLoader.load(ad.bannerImage, holder.imageView)
            // Color.parseColor throws IllegalArgumentException if backgroundColor can't be parsed.
            holder.imageView.setBackgroundColor(Color.parseColor(ad.backgroundColor))
        } else if (holder is AdViewHolder) {
            val ad = getItemAt(position) as BannerEntity.Ad

            ImageLoader.load(ad.iconImage, holder.iconView)
            holder.titleView.text = ad.title
            holder.subtitleView.text = Html.fromHtml(ad.subTitle)
            holder.backgroundView.setBackgroundColor(Color.parseColor(ad.backgroundColor))
        }
    }
}
