/*
 * A ViewPager adapter that turns one SlideAdData into at most two pages: an optional action page
 * from uAdActionImageUrl, then an ad page from adData. instantiateItem inflates each page, chooses
 * its styling and click routing by the item's type, and loads the image with Glide. For the first
 * page it also resizes the owning ViewPager after layout, which only happens if setOwnerViewPager
 * was called before pages are created. Clicks are forwarded to whichever listener is set and are
 * dropped when none is set.
 */
package com.belnerex.sdk.greenp.v3.ui.slider

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.layout.SlideItemBinding
import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.SizeManager
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter.OnItemClickListener
import com.belnerex.sdk.greenp.v3.ui.view.adapter.GreenpAdAdapter.OnItemSliderUAdClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SlideViewAdapter(
    private val context: Context,
    data: SlideAdData,
    private val settingData: SettingData
) :
    PagerAdapter() {
    /**
     * Holds a String for the action page and an AdData for the ad page, in that order. With a URL
     * the count is 2, so position 0 is the action page and position 1 is the ad; without a URL the
     * count is 1.
     */
    private val extendsList: MutableList<Any> = ArrayList()
    private var viewPager: ViewPager? = null
    private lateinit var viewContainer: ViewGroup
    private var itemClickListener: OnItemClickListener? = null
    private var itemUAdClickListener: OnItemSliderUAdClickListener? = null

    init {
        if(data.uAdActionImageUrl != null){
            extendsList.add(data.uAdActionImageUrl.toString())
        }
        extendsList.add(data.adData)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setUAdClickListener(listener : OnItemSliderUAdClickListener){
        itemUAdClickListener = listener
    }

    fun setOwnerViewPager(owner: ViewPager) {
        viewPager = owner
    }

    override fun getCount(): Int {
        return extendsList.size
    }

    /**
     * Pages are keyed by their root view, which instantiateItem returns and destroyItem removes.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        viewContainer = container
        val binding = SlideItemBinding.inflate(LayoutInflater.from(container.context), container, false)
        val jobj = extendsList[position]

        val imageUrl = when {
            jobj is String -> {
                binding.button.visibility = View.VISIBLE
                // Color.parseColor throws IllegalArgumentException for an unparsable string, so
                // btnColor and fontColor must be valid color strings such as "#RRGGBB".
                binding.button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(settingData.btnColor))
                binding.textView.setTextColor(Color.parseColor(settingData.fontColor))
                binding.root.setOnClickListener {
                    handleUAdClick(it)
                }
                jobj
            }
            jobj is AdData -> {
                binding.button.visibility = View.GONE
                binding.root.setOnClickListener {
                    handleAdClick(jobj as AdData, it)
                }
                jobj.feedImageUrl
            }
            else -> ""
        }

        val requestBuilder = Glide.with(context)
            .load(imageUrl)
            .fitCenter()

        // The drawable is applied only when loading finishes. Clearing the load leaves the last
        // image in place.
        requestBuilder.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.imageView.setImageDrawable(resource)
            }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        container.addView(binding.root)

        // Posting defers the resize until after layout, so the text view's measuredHeight is a
        // real value and not 0.
        if(position == 0 && viewPager != null){
            binding.cardView.post {
                adjustItemHeight(binding, this)
            }
        }
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun handleAdClick(jobj: AdData, it: View) {
        itemClickListener?.onItemClick(jobj)
    }

    private fun handleUAdClick(it: View) {
        itemUAdClickListener?.onItemClick()
    }

    companion object {
        /**
         * Sets the pager height to 20dp converted by SizeManager plus the measured text height.
         * For example, if dpToPx(20F) gives 40 and the text measures 60, the pager becomes 100 px
         * tall. The caller's check that viewPager is non-null guards the !! below.
         */
        private fun adjustItemHeight(binding: SlideItemBinding, adapter: SlideViewAdapter) {
            val cardView: CardView? = binding.cardView
            val textHeight = binding.textView.measuredHeight
            val buttonHeight = SizeManager.dpToPx(20F)
            val wFrame: ViewPager? = adapter.viewPager
            val params = wFrame!!.layoutParams
            params.height = buttonHeight.toInt() + textHeight
            wFrame.layoutParams = params
            GLog.e(
                "test-robin height : $textHeight / ${params.height}"
            )
            // Elevation is applied only to a visible card, and the root view is then invalidated
            // so it redraws.
            if(cardView!!.visibility == View.VISIBLE){
                cardView.elevation = 10F
                binding.root.invalidate()
            }
        }
    }
}
