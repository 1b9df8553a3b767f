/*
 * Shows a horizontally scrolling row of text tabs built from a list of items, with one selected
 * tab highlighted and a one-pixel divider along the bottom that can be hidden. The scroll view
 * holds a single ConstraintLayout. Every measure pass, added item and selection change clears that
 * layout and rebuilds all tab views and their constraints through rearrangeViews, so no tab view
 * outlives a rebuild. Tapping a tab goes through selectTab, which updates selectedItem and then
 * calls the single registered listener. Tab spacing depends on showType and the tab count, and
 * scrollToCenter relies on the divider being the layout's first child.
 */
package com.braroto.oss.barista.tabs

import co.vellezo.offerwall.R
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import java.util.concurrent.atomic.AtomicInteger

class ANTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): HorizontalScrollView(context, attrs, defStyleAttr) {

    val constraintLayout: ConstraintLayout = ConstraintLayout(context)
    var viewPager: ViewPager? = null
    /**
     * Converted to pixels, this is the end padding, the outer margin of the tab chain, and the
     * inset used in the showType 2 width split and in scrollToCenter.
     */
    @Dimension(unit = Dimension.DP) var MIN_HORITONTAL_MARGIN = 15
    /**
     * Fallback for TOP_MARGIN and BOTTOM_MARGIN when they are null.
     */
    @Dimension(unit = Dimension.DP) var MIN_VERTICAL_MARGIN = 0
    /**
     * The gaps apply to showType 0 by tab count: 3 to 4 tabs, exactly 5 tabs, and 6 or more. The
     * last value also serves any showType other than 0 and 2.
     */
    @Dimension(unit = Dimension.DP) var GAP_BETWEEN_TAB_FOUR_OR_LESS = 37
    @Dimension(unit = Dimension.DP) var GAP_BETWEEN_TAB_FIVE_OR_LESS = 27
    @Dimension(unit = Dimension.DP) var GAP_BETWEEN_TAB_SIX_OR_MORE = 20

    /**
     * When true, each tab layout must contain a tabIndicator view, which is shown only on the
     * selected tab.
     */
    var indicatorShown = true
    var TOP_MARGIN: Int? = null
    var BOTTOM_MARGIN: Int? = null
    /**
     * Makes unselected tabs bold as well; the selected tab is always bold.
     */
    var selectedBold = false
    /**
     * 0 sets the spacing by tab count, 2 stretches the tabs evenly across the width, and any other
     * value packs them to the start with the smallest gap.
     */
    var showType = 0

    /**
     * Layout inflated for each tab. It needs a TextView with id tabName and may have a
     * tabContainer, whose minimum width showType 2 sets.
     */
    var customTabViewRedId = R.layout.tablayout

    var items = ArrayList<ANTabBarItem>()

    var onTabSelectedListener: OnANTabSelectedListener? = null

    init {
        addView(constraintLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun createTabView(tabName: String, resId: Int): View {
        val view = inflate(context, resId, null)
        view.findViewById<TextView>(R.id.tabName).text = tabName
        return view
    }

    /**
     * Create view for tab.
     */
    private fun createTabView(tabName: String): View {
        // Inflated without a parent, so the ConstraintLayout assigns layout params when the view
        // is added.
        val view = inflate(context, customTabViewRedId, null)
        view.findViewById<TextView>(R.id.tabName).text = tabName
        view.setBackgroundColor(Color.TRANSPARENT)
        return view
    }

    /**
     * Compares with ==, which for ANTabBarItem is identity, so a different instance with the same
     * name and slug gives -1.
     */
    fun getIndexAt(tab: ANTabBarItem): Int {
        items.forEachIndexed { index, anTabBarItem ->
            if (anTabBarItem == tab) {
                return index
            }
        }
        return -1
    }

    fun getTabAt(position: Int): ANTabBarItem? {
        return items.getOrNull(position)
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun addOnTabSelectedListener(listener: OnANTabSelectedListener) {
        onTabSelectedListener = listener
    }

    /**
     * Tapping the current tab only reports a reselect. Otherwise selectedItem is set first, which
     * rebuilds the views, and then the old tab is reported unselected before the new one is
     * reported selected.
     */
    fun selectTab(tab: ANTabBarItem) {
        if (selectedItem == tab) {
            selectedItem?.let { onTabSelectedListener?.onTabReselected(tab) }
            return
        }
        val prev = selectedItem
        selectedItem = tab
        prev?.let { onTabSelectedListener?.onTabUnselected(it) }
        onTabSelectedListener?.onTabSelected(tab)
    }

    /**
     * Every assignment rebuilds all tab views so the highlight follows the new value.
     */
    var selectedItem: ANTabBarItem? = null
        set(value) {
            field = value
            rearrangeViews()
        }

    fun removeAllTabBarItems() {
        items.clear()
    }

    /**
     * Rebuilds right away using the current measuredWidth, which is 0 before the first measure;
     * onMeasure rebuilds again with the real width.
     */
    fun addTabBarItem(tabBarItem: ANTabBarItem) {
        items.add(tabBarItem)
        rearrangeViews()
    }

    /**
     * rearrangeViews hides a bar that has zero or one tab.
     */
    fun isVisible() = items.size > 1

    /**
     * The result is truncated: 15 dp at density 2.75 gives 41.25, stored as 41 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    var divider: View? = null
    var dividerShown: Boolean = false

    // Measure once to learn the available width, rebuild the tabs for it, then measure again
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cleared first so the first pass measures without the previous tabs, and rearrangeViews
        // uses the measuredWidth that pass produces.
        constraintLayout.removeAllViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rearrangeViews()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun rearrangeViews() {
        visibility = if (!isVisible()) GONE else VISIBLE
        val parentWidth = measuredWidth
        // Making the content at least as wide as the scroll view lets spread chains and the even
        // split use the whole row when the tabs are narrower.
        constraintLayout.minWidth = parentWidth
        constraintLayout.removeAllViews()

        setBackgroundColor(
            resources.getColor(
                R.color.backgroundColor
            )
        )

        // The divider is added before any tab, so it is always child 0 and tab n is child n + 1.
        val viewId = Companion.generateViewId()
        val divider = View(context).also {
            it.id = viewId
            it.setBackgroundColor(it.resources.getColor(R.color.taskbar_indicator))
        }
        ConstraintSet().also {
            it.clone(constraintLayout)
            // The divider is one pixel high, pinned to the parent's bottom and stretched between
            // its start and end; 0 here is the parent id.
            it.constrainHeight(viewId, 1)
            it.connect(
                    divider.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0
            )
            it.connect(
                    divider.id,
                    ConstraintSet.START,
                    0,
                    ConstraintSet.START,
                    0
            )
            it.connect(
                    divider.id,
                    ConstraintSet.END,
                    0,
                    ConstraintSet.END,
                    0
            )
            constraintLayout.addView(divider)
            it.applyTo(constraintLayout)
        }
        divider.visibility = if (dividerShown) View.VISIBLE else View.INVISIBLE
        this.divider = divider

        val viewIds = ArrayList<Int>()

        items.forEach { item ->
            val tabItemView = createTabView(item.name)
            /* Set tag on each view, with corresponding slug on ANTabBarItem object */
            tabItemView.tag = item.slug
            // Each rebuild gives the tab a fresh id, and viewIds keeps these ids in item order for
            // the chain built below.
            tabItemView.id = Companion.generateViewId()
            viewIds.add(tabItemView.id)
            constraintLayout.addView(tabItemView)
            tabItemView.setOnClickListener {
                selectTab(item)
            }

            if (showType == 2) {
                // The width minus both outer margins is split evenly: a 1080 px row at density 3
                // with 3 tabs gives (1080 - 45 * 2) / 3 = 330 px per tab.
                val MINIMUM_WIDTH = (parentWidth - dpToPx(MIN_HORITONTAL_MARGIN) * 2) / items.size
                tabItemView.findViewById<ViewGroup>(R.id.tabContainer)?.minimumWidth = MINIMUM_WIDTH
            }
            // The selected tab is bold, in the accent color, with its indicator shown. Other tabs
            // are black, bold only when selectedBold is set, with the indicator hidden.
            if (selectedItem == item) {
                val tv = tabItemView.findViewById<TextView>(R.id.tabName)
                tv.setTypeface(tv.typeface, Typeface.BOLD)
                tv.setTextColor(tv.resources.getColor(R.color.accent))
                if (indicatorShown) {
                    tabItemView.findViewById<View>(R.id.tabIndicator).visibility = View.VISIBLE
                }
            } else {
                val tv = tabItemView.findViewById<TextView>(R.id.tabName)
                if (!selectedBold) {
                    tv.setTypeface(tv.typeface, Typeface.NORMAL)
                } else {
                    tv.setTypeface(tv.typeface, Typeface.BOLD)
                }
                tv.setTextColor(tv.resources.getColor(R.color.black))
                if (indicatorShown) {
                    tabItemView.findViewById<View>(R.id.tabIndicator).visibility = View.INVISIBLE
                }
            }
        }

        val set = ConstraintSet()
        set.clone(constraintLayout)
        // A null TOP_MARGIN or BOTTOM_MARGIN falls back to MIN_VERTICAL_MARGIN; all of these
        // values are in dp.
        val topMargin: Int = TOP_MARGIN?.let { dpToPx(it) } ?: run { dpToPx(MIN_VERTICAL_MARGIN) }
        val bottomMargin: Int = BOTTOM_MARGIN?.let { dpToPx(it) } ?: run { dpToPx(MIN_VERTICAL_MARGIN) }
        var gap: Int
        var horizontalMargin: Int
        // Only the end gets horizontal padding, and with clipToPadding off the scrolled content
        // can draw into that padding.
        setPadding(
                0,
                topMargin,
                dpToPx(MIN_HORITONTAL_MARGIN),
                bottomMargin
        )
        clipToPadding = false
        horizontalMargin = dpToPx(MIN_HORITONTAL_MARGIN)
        gap = 0
        // For each tab this loop chooses the chain style and the gap, which becomes the start
        // margin between that tab and the one before it.
        for (i in 0 until viewIds.size) {
            when (showType) {
                0 -> {
                    // With two tabs on a 1080 px row, each tab gets at least 540 px and the outer
                    // margins drop to 0.
                    if (viewIds.size <= 2) {
                        // Split the full width evenly between the tabs
                        constraintLayout.getViewById(viewIds[i]).minimumWidth = parentWidth / viewIds.size
                        horizontalMargin = 0
                    } else if (viewIds.size <= 4) {
                        set.setHorizontalChainStyle(viewIds[i], ConstraintSet.CHAIN_SPREAD_INSIDE)
                        gap = dpToPx(GAP_BETWEEN_TAB_FOUR_OR_LESS)
                    } else if (viewIds.size <= 5) {
                        set.setHorizontalChainStyle(viewIds[i], ConstraintSet.CHAIN_PACKED)
                        gap = dpToPx(GAP_BETWEEN_TAB_FIVE_OR_LESS)
                    } else {
                        set.setHorizontalChainStyle(viewIds[i], ConstraintSet.CHAIN_PACKED)
                        // A bias of 0 packs the chain against the start instead of centering it.
                        set.setHorizontalBias(viewIds[i], 0F)
                        gap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                    }
                }
                2 -> {
                    set.setHorizontalChainStyle(viewIds[i], ConstraintSet.CHAIN_SPREAD_INSIDE)
                    gap = 0
                }
                else -> {
                    set.setHorizontalChainStyle(viewIds[i], ConstraintSet.CHAIN_PACKED)
                    set.setHorizontalBias(viewIds[i], 0F)
                    gap = dpToPx(GAP_BETWEEN_TAB_SIX_OR_MORE)
                }
            }

            set.connect(
                    viewIds[i],
                    ConstraintSet.TOP,
                    0,
                    ConstraintSet.TOP,
                    0
              )

            set.connect(
                    viewIds[i],
                    ConstraintSet.BOTTOM,
                    0,
                    ConstraintSet.BOTTOM,
                    0
            )

            // The first tab anchors to the parent's start and the last to its end, and each later
            // tab is linked both ways to the one before, forming one horizontal chain. With a
            // single tab only its start is attached.
            if (i == 0) {
                set.connect(
                      viewIds[i],
                      ConstraintSet.START,
                      0,
                      ConstraintSet.START,
                      horizontalMargin
                )
            } else if (i == viewIds.size - 1) {
                set.connect(
                        viewIds[i - 1],
                        ConstraintSet.END,
                        viewIds[i],
                        ConstraintSet.START,
                        0
                )
                set.connect(
                        viewIds[i],
                        ConstraintSet.START,
                        viewIds[i - 1],
                        ConstraintSet.END,
                        gap
              )
                set.connect(
                        viewIds[i],
                        ConstraintSet.END,
                        0,
                        ConstraintSet.END,
                        horizontalMargin
                )
            } else {
                set.connect(
                        viewIds[i - 1],
                        ConstraintSet.END,
                        viewIds[i],
                        ConstraintSet.START,
                        0
                )
                set.connect(
                        viewIds[i],
                        ConstraintSet.START,
                        viewIds[i - 1],
                        ConstraintSet.END,
                        gap
                )
            }
        }
        set.applyTo(constraintLayout)
    }

    /**
     * The work is deferred with post so the tab views are laid out first. Child position + 1 skips
     * the divider, nothing scrolls unless the tabs are wider than the bar, and position 0 scrolls
     * back to the start.
     */
    fun scrollToCenter(position: Int) {
        this.post {
            val parent = constraintLayout
            val view = parent.getChildAt(position + 1)
            if (view != null && parent.width > width) {
                val scrollX = if (position == 0) {
                    0
                } else {
                    val scrollDestiny = view.left + view.width / 2 - width / 2
                    val useMargin = dpToPx(MIN_HORITONTAL_MARGIN)
                    scrollDestiny + 3.coerceIn(0, parent.width - width) * useMargin
                }
                smoothScrollTo(scrollX, 0)
            }
        }
    }

    fun setupWithViewPager(
        viewPager: ViewPager,
        autoRefresh: Boolean = true,
        implicitSetup: Boolean = false
    ) {

        this.viewPager = viewPager
    }

    companion object {
        val sNextGeneratedId = AtomicInteger(1)

        /**
         * Delegates to the platform generator that supplies the tab and divider ids.
         */
        fun generateViewId(): Int {
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            for (attempt in 0 until 11) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                // Generated ids must stay below the range used by aapt
                if (newValue > 0x00FFFFFF) {
                    newValue = 1
                }
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

    /**
     * selectTab sends the selection events; see there for the order of calls.
     */
    interface OnANTabSelectedListener {
        fun onTabSelected(tab: ANTabBarItem)
        fun onTabReselected(tab: ANTabBarItem)
        fun onTabUnselected(tab: ANTabBarItem)
    }
}
