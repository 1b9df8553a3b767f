/*
 * Builds the offerwall list header that has no title row: it shows earned points, the category and
 * filter chip lists, and a summary of join items. onCreateViewHolder must run first, because it
 * stores the TnkAdListModel that bind and every other method read, and it subscribes to
 * showJoinListItem. bind keeps the item view in root, and all the view getters look up their child
 * views through root. onChangeFilter rebuilds both chip adapters from the TnkRwdFilter state.
 * setJoinItem refreshes the join counter, the temporary join message and the point total whenever
 * showJoinListItem emits.
 */
package com.tnkfactory.ad.basic

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkAdListModel
import com.tnkfactory.ad.TnkRwdFilter
import com.tnkfactory.ad.rwd.Resources
import com.tnkfactory.ad.rwd.Settings
import com.tnkfactory.ad.style.ITnkRwdHeader
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import java.util.Calendar

class TnkBasicHeaderNoTitle : ITnkRwdHeader() {

    /**
     * Set only in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adListModel: TnkAdListModel

    /**
     * Both adapters live as long as this header, so they survive rebinds; onChangeFilter only
     * swaps their items.
     */
    val mCategoryAdapter = GroupAdapter<GroupieViewHolder>()
    val mFilterAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Null until bind runs, so every getter below and setJoinItem do nothing before then.
     */
    var root: View? = null

    /**
     * Once set by hideJoinMessage it never resets for this instance, so the join message appears
     * at most once per header.
     */
    private var joinMessageHidden = false

    override fun getLayout(): Int {
        return R.layout.com_tnk_offerwall_header_notitle
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        root = viewHolder.itemView ?: return
        root?.tag = "header"
        tvTitle?.text = adListModel.headerTitle
        tvEarnPoint?.text = adListModel.earnPoint.toString()
        tvEarnPointUnit?.text = adListModel.pubInfo.pnt_unit

        rvCategory?.apply {
            layoutManager =
                LinearLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mCategoryAdapter
        }

        rvFilter?.apply {
            layoutManager =
                LinearLayoutManager(viewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mFilterAdapter
        }

        ivMy?.setOnClickListener {
            adListModel.onClickMy(0)
        }

        tvClose?.setOnClickListener {
            adListModel.onClickClose()
        }
        setJoinItem()
        // Fills both chip lists from the current filter state on every bind, without waiting for a
        // filter change.
        onChangeFilter(adListModel.rwdFilter)
    }

    override fun onChangeFilter(filter: TnkRwdFilter) {
        // With no UI model yet, both adapters keep whatever items they already had.
        val filterModel = filter.filterUiModel.value ?: return

        // A category is marked selected only when its catId equals selectedCategoryId; tapping it
        // hands the id to changeCategory.
        val categoryItems = filter.categorySet.map {
            CategoryItem(it, it.catId == filterModel.selectedCategoryId) { categoryId ->
                filter.changeCategory(categoryId)
            }
        }
        mCategoryAdapter.update(categoryItems)
        mCategoryAdapter.notifyDataSetChanged()
        rvFilter?.visibility = View.VISIBLE

        // A null filterList leaves the filter adapter with its previous items.
        val filters = filterModel.selectedCategory.filterList?.map {
            FilterItem(it, it.filterId == filterModel.selectedFilterId) { filterId ->
                filter.changeFilter(filterId)
            }
        }
        filters?.apply {
            mFilterAdapter.update(filters)
            mFilterAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(adListModel: TnkAdListModel) {
        this.adListModel = adListModel
        // The emitted value is ignored, so any post re-runs setJoinItem, including the false
        // posted by hideJoinMessage.
        adListModel.showJoinListItem.observe(this, Observer {
            setJoinItem()
        })
    }

    override fun onReceiveMessage() {
    }

    fun setJoinItem() {
        try { 
            val root = root?: return

            // A missing list counts as empty, which hides the counter and the message.
            val list = adListModel.multiJoinItems.value ?: arrayListOf()
            val size = list.size ?: 0
            root?.findViewById<TextView>(R.id.com_tnk_off_header_tv_cnt)?.let {


                if (size > 0) {
                    it.visibility = View.VISIBLE
                    it.text = size.toString()
                } else {
                    it.visibility = View.GONE
                }
            }


            root?.findViewById<ViewGroup>(R.id.com_tnk_off_header_tv_join_message)?.let {

                val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ?: 0

                // Shown only when there are join items, the stored setting differs from today's
                // day of year, and the message has not been hidden yet.
                if (size > 0 && !joinMessageHidden && Settings.isMultiJoinMessage(it.context) != today) {
                    it.visibility = View.VISIBLE
                    // Runs after 3000 ms once shown; it posts false to showJoinListItem, whose
                    // observer calls this method again.
                    it.postDelayed({ hideJoinMessage(it) }, 3000)
                } else {
                    it.visibility = View.GONE
                }
            }

            if (size > 0) {
                // size > 0 means the value was non-null when it was read above.
                val items = adListModel.multiJoinItems.value!!

                root?.findViewById<TextView>(R.id.com_tnk_off_header_tv_join_point)?.let {


                    // For example, items with pnt_amt 100 and 250 give 350, which formatCurrency
                    // then formats.
                    val totalPoint = items.sumOf { it.pnt_amt }

                    it.text = Resources.getResources().formatCurrency(totalPoint)
                }

                root?.findViewById<TextView>(R.id.com_tnk_off_header_tv_join_unit)?.let { tv ->


                    tv.text = items[0].pnt_unit

                    // usePointUnit chooses between the unit text and the icon, and pointEffectType
                    // then overrides it: 1 shows both, 2 hides both, and any other value keeps the
                    // usePointUnit choice. The icon is only looked up when the unit TextView
                    // exists.
                    tv.visibility = if (TnkAdConfig.usePointUnit) View.VISIBLE else View.GONE
                    root?.findViewById<ImageView>(R.id.com_tnk_off_header_tv_join_icon)
                        ?.let { ivJoinIcon ->
                            ivJoinIcon.visibility = if (TnkAdConfig.usePointUnit) View.GONE else View.VISIBLE

                            when (TnkAdConfig.pointEffectType) {
                                1 -> {
                                    ivJoinIcon.visibility = View.VISIBLE
                                    tv.visibility = View.VISIBLE
                                }
                                2 -> {
                                    ivJoinIcon.visibility = View.GONE
                                    tv.visibility = View.GONE
                                }
                                else -> {
                                }
                            }


                        }



                }

            }



        } catch (e: java.lang.Exception) {
            // Any failure is printed and swallowed, so views updated before it keep their new
            // state.
            e.printStackTrace()
        }
    }

    private fun hideJoinMessage(joinMessage: ViewGroup) {
        // The flag is set before posting, so the setJoinItem call that the post triggers takes the
        // GONE branch.
        joinMessageHidden = true
        adListModel.showJoinListItem.postValue(false)
        joinMessage.visibility = View.GONE
    }

    // region Views
    val tvTitle: TextView?
        get() {
            // Each access runs a fresh lookup; the result is null before bind or when the layout
            // lacks the id.
            return root?.findViewById(R.id.com_tnk_off_header_tv_title)
        }

    val tvEarnPoint: TextView?
        get() {
            return root?.findViewById(R.id.com_tnk_off_header_earn_point)
        }

    val tvEarnPointUnit: TextView?
        get() {
            return root?.findViewById(R.id.com_tnk_off_header_earn_point_unit)
        }

    val tvClose: TextView?
        get() {
            return root?.findViewById(R.id.com_tnk_off_header_tv_close)
        }

    val rvCategory: RecyclerView?
        get() {
            return root?.findViewById(R.id.com_tnk_off_rv_category)
        }

    val rvFilter: RecyclerView?
        get() {
            return root?.findViewById(R.id.com_tnk_off_header_rv_type)
        }

    val ivMy: View?
        get() {
            return root?.findViewById(R.id.com_tnk_off_header_iv_my)
        }

    //endregion


}
