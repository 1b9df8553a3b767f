/*
 * Maps a numeric kind to one child view of an item view by resource id. It serves as the
 * initializer for lazy view properties such as those in BrandBannerHolder.
 */
package app.brand

import co.vellezo.offerwall.R
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braroto.oss.barista.tabs.ANTagListView

/** Looks up one of the item's child views; [kind] selects which one. */
class ViewLookup(val view: View, val kind: Int) : () -> View {

    /**
     * kind is fixed per instance, so one ViewLookup always resolves the same id. findViewById runs
     * again on each call, and the lazy delegate wrapping it is what caches the view. The type
     * argument only sets each branch's static type; the result is returned as plain View, so
     * callers cast it, as BrandAdapter does. Any kind outside 0 to 28, including negatives, falls
     * to the else branch.
     */
    override fun invoke(): View = when (kind) {
        0 -> view.findViewById<AppCompatTextView>(R.id.adBrandRewardTextView)
        1 -> view.findViewById<AppCompatImageView>(R.id.adBrandCompletedIcon)
        2 -> view.findViewById<AppCompatImageView>(R.id.adBrandIconImageView)
        3 -> view.findViewById<AppCompatTextView>(R.id.adBrandTitleTextView)
        4 -> view.findViewById<AppCompatTextView>(R.id.adBrandRewardLabelTextView)
        5 -> view.findViewById<AppCompatImageView>(R.id.adBrandCompleteIcon)
        6 -> view.findViewById<AppCompatImageView>(R.id.adBrandIncompleteIcon)
        7 -> view.findViewById<AppCompatTextView>(R.id.adBrandActionTitleTextView)
        8 -> view.findViewById<AppCompatTextView>(R.id.adBrandCognateBackView)
        9 -> view.findViewById<ConstraintLayout>(R.id.rewardLayout)
        10 -> view.findViewById<ImageView>(R.id.contentImage)
        11 -> view.findViewById<ImageView>(R.id.tabToolbox)
        12 -> view.findViewById<TextView>(R.id.toolBoxRewardTv)
        13 -> view.findViewById<FrameLayout>(R.id.toolBoxRewardUnitTv)
        14 -> view.findViewById<TextView>(R.id.spinItemName)
        15 -> view.findViewById<TextView>(R.id.spinItemPublisher)
        16 -> view.findViewById<ImageView>(R.id.toolBoxHideIv)
        17 -> view.findViewById<TextView>(R.id.spinItemDiscountPoint)
        18 -> view.findViewById<TextView>(R.id.spinItemTitle)
        19 -> view.findViewById<ImageButton>(R.id.crownBadge)
        20 -> view.findViewById<TextView>(R.id.spinPublisher)
        21 -> view.findViewById<Spinner>(R.id.spinMoreSpinner)
        22 -> view.findViewById<ANTagListView>(R.id.tagListView)
        23 -> view.findViewById<View>(R.id.tabSpacer)
        24 -> view.findViewById<AppCompatImageView>(R.id.adBrandGoldenIcon)
        25 -> view.findViewById<AppCompatTextView>(R.id.spinItemTag)
        26 -> view.findViewById<AppCompatTextView>(R.id.spinItemPrice)
        27 -> view.findViewById<AppCompatImageView>(R.id.adListGoldenIcon)
        28 -> view.findViewById<AppCompatImageView>(R.id.adListGoldenIcon)
        else -> view.findViewById<AppCompatTextView>(R.id.spinItemDescription)
    }
}
