/*
 * Feeds a RecyclerView of ad offers that mixes three kinds of rows: plain AdData items, one top
 * slide banner (SlideAdData) and UAdData placeholder slots that show native ad views taken from a
 * shared queue. Callers supply the full list, narrow it with filterByCategory, and attach slide
 * data or the native queue. Each of these steps rebuilds extendsList through refreshExtends, which
 * also calls notifyDataSetChanged. getItemViewType maps each entry's class and the layout mode to
 * a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder hands the entry
 * to it. The category sets live in the companion object, so all adapter instances share them and
 * reloadInstance reapplies them.
 */
package com.belnerex.sdk.greenp.v3.ui.view.adapter

import com.belnerex.sdk.greenp.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.layout.FeedItemBinding
import app.layout.IncludeCardBinding
import app.layout.ListItemBinding
import app.layout.SimpleFrameBinding
import app.layout.TabPagerBinding
import app.layout.ToolbarIncludeBinding

import com.belnerex.sdk.greenp.v3.model.entity.AdData
import com.belnerex.sdk.greenp.v3.model.entity.AdLayoutExtendsType
import com.belnerex.sdk.greenp.v3.model.entity.AdLayoutType
import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData
import com.belnerex.sdk.greenp.v3.model.entity.UAdData
import com.belnerex.sdk.greenp.v3.model.util.GLog
import com.belnerex.sdk.greenp.v3.ui.ColorManager
import com.belnerex.sdk.greenp.v3.ui.SizeManager
import com.belnerex.sdk.greenp.v3.ui.slider.SlideViewAdapter
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.bumptech.glide.Glide

import java.util.concurrent.LinkedBlockingQueue

import util.NumberUtils

/**
 * itemList is the unfiltered source list that every filter starts from. settingData supplies the
 * color strings that the item holders parse.
 */
class GreenpAdAdapter(private var itemList: List<AdData>, private val settingData: SettingData) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemViewType on each call. setViewType does not notify, so rows keep their
     * current types until the next refresh.
     */
    private var _viewType: AdLayoutType = AdLayoutType.LIST

    /** 이벤트 광고 (상단 슬라이드 광고) 슬라이드 광고 배너 이미지 셋 */
    private lateinit var slideAdData: SlideAdData

    /** 이벤트 광고 (상단 슬라이드 광고) 보상형 광고 여부 */
    private var isLoadUAdReward: Boolean = false

    /** 이벤트 광고 (상단 슬라이드 광고) 보상형 광고 클릭 이벤트 핸들러 */
    private lateinit var itemSlideViewUAdClickListener: OnItemSliderUAdClickListener

    /** 아이템 클릭 이벤트 핸들러 */
    private lateinit var itemClickListener: OnItemClickListener

    /** 전달 해야 하는 필터링된 원본 아이템 리스트 */
    private var filterList: List<AdData> = itemList

    /** 고급형 네이티브 광고 아이템 정보 */
    private lateinit var uAdNativeAdQueue: LinkedBlockingQueue<View>

    /** 아이템 리스트(item, category, subCategory 별로 필터링된 원본 아이템 리스트 + 이벤트 광고 정보)  */
    private var extendsList: MutableList<Any> = ArrayList<Any>(itemList.size * 2).apply { addAll(itemList) }

    /**
     * Insertion cursor and growing gap for native ad slots. refreshExtendsList resets both at the
     * start of each placement pass, so their values between calls are not used.
     */
    private var current = 2
    private var diff = 4

    companion object {
        /** 카테고리 및 서브 카테고리 정보 */
        private lateinit var _cate: Set<String>
        private lateinit var _subCateSet: Set<Int>

        /**
         * refreshExtendsList checks this before it reads the sets, because reading an
         * uninitialized lateinit throws UninitializedPropertyAccessException.
         */
        private fun isCateInfoInitialize(): Boolean {
            GLog.e("isCateInitialize 111: ${::_cate.isInitialized}")
            return ::_cate.isInitialized && ::_subCateSet.isInitialized
        }

        /** 인스턴스 재생성 처리 */
        fun reloadInstance(itemList: List<AdData>, settingData: SettingData) : GreenpAdAdapter{
            // The new adapter starts unfiltered. If earlier calls stored category sets, they are
            // applied to it right away, so the filter carries over to the new instance.
            val instance = GreenpAdAdapter(itemList, settingData)
            GLog.e("isCateInitialize 222: ${::_cate.isInitialized}")
            if(::_cate.isInitialized && ::_subCateSet.isInitialized)
                instance.filterByCategory(_cate, _subCateSet)
            return instance
        }

        /**
         * Only stores the sets and filters no adapter. The next reloadInstance or
         * refreshExtendsList uses them.
         */
        fun setCateInfo(menuStatus: MenuStatus) {
            _cate = menuStatus.menu
            _subCateSet = menuStatus.subMenu
        }
    }

    /** 원본 리스트 아이템 확장 초기화 */
    private fun refreshExtendsList() {
        // This is the size of filterList before the slide entry and placeholders are added, so
        // placement counts run over real ads only.
        val size = filterList.size
        extendsList =  ArrayList(size * 2)

        // 카테고리 조건을 만족하면 첫번째에 이벤트 광고를 추가한다.
        if(::slideAdData.isInitialized && isCateInfoInitialize() && (_cate.contains("CPA") || _cate.contains("All")) && _subCateSet.contains(1000)) {
            extendsList.add(slideAdData) // 첫번째에 이벤트 광고
        }

        extendsList.addAll(filterList)

        // 고급형 네이티브 광고 자리를 점점 넓어지는 간격으로 삽입한다.
        if(::uAdNativeAdQueue.isInitialized) {
            current = 2
            diff = 4
            // Worked example with 10 ads and no slide entry: i=2 inserts at index 2 (current
            // becomes 6, diff becomes 5), then i=6 inserts at index 6 (current becomes 11), so
            // slots sit at 2 and 6 and the list holds 12 entries. Fewer than 3 ads get no slot.
            for (i in 0 until size) {
                if (i == current) {
                    // The index counts the slide entry and earlier placeholders, because it
                    // indexes extendsList rather than filterList.
                    extendsList.add(current, UAdData("uad_$i"))
                    current += diff
                    diff++
                }
            }
        }
    }

    /** 필터링된 리스트 아이템 설정 */
    fun setFilterList(list: List<AdData>) {
        // Replaces the shown subset directly and bypasses the category sets, then rebuilds and
        // notifies.
        filterList = list
        refreshExtends()
    }

    fun getFilterList() : List<AdData> {
        return filterList
    }

    /** 원본 리스트 아이템 획득 */
    fun getOriginalItemList() : List<AdData> {
        return itemList
    }

    /** 원본 리스트 아이템 교체 */
    fun refreshItemList(list: List<AdData>) {
        // Shows the whole new list unfiltered. The stored companion sets remain and are applied
        // again only by a later filterByCategory or reloadInstance.
        itemList = list
        setFilterList(list)
    }

    override fun getItemCount(): Int {
        return extendsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // At position 0 the LIST branch is skipped, so in LIST mode a plain ad at the top gets the
        // FEED type. A placeholder never lands at index 0 because insertion starts at 2.
        if(_viewType == AdLayoutType.LIST && position != 0) {
            return if(extendsList[position] is SlideAdData)
                AdLayoutType.UAD_SLIDER.typeValue
            else if (extendsList[position] is UAdData)
                AdLayoutExtendsType.UAD_LIST.typeValue
            else AdLayoutType.LIST.typeValue
        }
        return if(extendsList[position] is SlideAdData)
            AdLayoutType.UAD_SLIDER.typeValue
        else if (extendsList[position] is UAdData)
            AdLayoutExtendsType.UAD_FEED.typeValue
        else AdLayoutType.FEED.typeValue
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedViewHolder) {
            // These casts hold because getItemViewType gives FEED and LIST types only to entries
            // that are neither SlideAdData nor UAdData.
            holder.bindFeed(extendsList[position] as AdData)
        } else if (holder is ListViewHolder) {
            holder.bindList(extendsList[position] as AdData)
        } else if(holder is UADNativeAdViewHolder) {
            // The listener is set on each bind so that, when another slot takes this holder's
            // native view, the slot it was taken from is rebound.
            holder.setRemovedListener(object: UADNativeAdViewHolder.OnRemovedParentHandler {
                override fun onRemoved(position: Int) {
                    // post defers notifyItemChanged until after the current bind and layout pass,
                    // because RecyclerView rejects change notifications while it is computing a
                    // layout.
                    holder.itemView.post {
                        notifyItemChanged(position)
                    }
                }
            })
            if(holder is UADNativeAdFeedTypeHolder) {
                holder.bind(position, uAdNativeAdQueue)
            } else if(holder is UADNativeAdListTypeHolder) {
                holder.bind(position, uAdNativeAdQueue)
            }
        } else if (holder is SlideViewHolder) {
            // Both listeners must be set on the holder before bind, because SlideViewHolder.bind
            // passes them to the slide adapter.
            if(::itemClickListener.isInitialized) holder.setSlideViewClickListener(itemClickListener)
            if(::itemSlideViewUAdClickListener.isInitialized) holder.setSlideViewUAdItemClickListener(itemSlideViewUAdClickListener)
            holder.bind(slideAdData, isLoadUAdReward)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypePosition: Int): RecyclerView.ViewHolder {
        GLog.d("RecyclerView onCreateViewHolder : $viewTypePosition")
        // viewTypePosition is a typeValue returned by getItemViewType. The click listener is
        // attached only here, so holders built before setOnItemClickListener have no click
        // handling.
        if (viewTypePosition == AdLayoutType.FEED.typeValue) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.feed_item, parent, false)


            val binding: FeedItemBinding = FeedItemBinding.bind(view)
            val itemViewHolder: GreenpViewHolder = FeedViewHolder(binding, settingData)
            if (::itemClickListener.isInitialized)
                itemViewHolder.setOnClickListener(itemClickListener)

            return itemViewHolder
        } else if (viewTypePosition == AdLayoutType.LIST.typeValue) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item, parent, false)

            val binding: ListItemBinding = ListItemBinding.bind(view)

            val itemViewHolder: GreenpViewHolder = ListViewHolder(binding, settingData)
            if (::itemClickListener.isInitialized)
                itemViewHolder.setOnClickListener(itemClickListener)
            return itemViewHolder
        } else if (viewTypePosition == AdLayoutExtendsType.UAD_LIST.typeValue) {
            val binding = SimpleFrameBinding.inflate(LayoutInflater.from(parent.context), parent)
            return UADNativeAdListTypeHolder(binding)
        } else if (viewTypePosition == AdLayoutExtendsType.UAD_FEED.typeValue) {
            val binding = SimpleFrameBinding.inflate(LayoutInflater.from(parent.context), parent)
            return UADNativeAdFeedTypeHolder(binding)
        } else if (viewTypePosition == AdLayoutType.UAD_SLIDER.typeValue) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tab_pager, parent, false)
            val binding: TabPagerBinding = TabPagerBinding.bind(view)

            return SlideViewHolder(binding, settingData)
        }
        // Reached for any type value outside the five handled above.
        throw IllegalArgumentException("Invalid view type")
    }

    /** 필터링된 리스트의 아이템 리스트 필터 처리(원본 리스트 필터) */
    fun filterByCategory(cate: Set<String>, subCate: Set<Int>) {
        // Stored in the companion object, so they also drive the slide entry check and any later
        // reloadInstance.
        _cate = cate
        _subCateSet = subCate

        // Subcategory 1000 turns off subcategory filtering, so every ad whose cate is in the set
        // is kept. It is the same key that enables the slide banner.
        if (subCate.contains(1000)) {
            setFilterList(itemList.filter {
                cate.contains(it.cate)
            }.toMutableList())
            return
        }

        val list = itemList.filter {
            cate.contains(it.cate)
        }

        // An empty subcategory set keeps every ad in the matching categories. Otherwise both cate
        // and subCate must match, so cate={"SHOP"} with subCate={2} keeps only SHOP ads with
        // subCate 2.
        val list2 = if (subCate.size > 0) {
            list.filter { adData ->
                subCate.contains(adData.subCate)
            }.toMutableList()
        } else {
            list.toMutableList()
        }

        this.filterList = list2
        refreshExtends()
    }

    /** 메뉴 상태(카테고리, 서브 카테고리)에 맞춰 리스트를 다시 필터링한다. */
    fun setAdsOrderObserver(menuStatus: MenuStatus) {
        filterByCategory(menuStatus.menu, menuStatus.subMenu)
    }

    /** 고급형 네이티브 광고 세팅 */
    fun setNativeAdListData(uAdNativeAdQueue: LinkedBlockingQueue<View>) {
        // Once set, the queue turns on placeholder insertion for this and every later rebuild.
        this.uAdNativeAdQueue = uAdNativeAdQueue
        refreshExtends()
    }

    /** 이벤트 광고 (상단 슬라이드 광고) 슬라이드 광고 배너 이미지 셋 */
    fun setSlideData(slideAdData: SlideAdData) {
        this.slideAdData = slideAdData
        refreshExtends()
    }

    /** 확장 리스트를 재구성하고 화면을 갱신한다. */
    fun refreshExtends() {
        refreshExtendsList()
        // Replaces the full row set, because inserted placeholders shift positions and item-level
        // notifications would not line up.
        notifyDataSetChanged()
    }

    fun setViewType(type: AdLayoutType) {
        _viewType = type
    }

    /** 이벤트 광고 (상단 슬라이드 광고) 보상형 광고 클릭 이벤트 핸들러 */
    fun setOnItemSlideViewUAdClickListener(listener: OnItemSliderUAdClickListener) {
        itemSlideViewUAdClickListener = listener
    }

    /** 이벤트 광고 (상단 슬라이드 광고) 보상형 광고 활성화 여부 */
    fun setUAdRewardEnable(isLoaded: Boolean) {
        // Only stored here. It takes effect when the slide row is next bound, for example after
        // refreshExtends.
        isLoadUAdReward = isLoaded
    }

    /** 아이템 클릭 이벤트 핸들러 */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Set this before the list is first laid out, because holders pick up the listener only
        // when they are created.
        itemClickListener = listener
    }

    /** 이벤트 광고 (상단 슬라이드 광고) 홀더 */
    class SlideViewHolder(private val binding: TabPagerBinding, private val settingData: SettingData) :
        RecyclerView.ViewHolder(binding.root) {

        private lateinit var itemClickListener: OnItemClickListener

        private lateinit var itemUAdClickListener: OnItemSliderUAdClickListener

        /** 슬라이드 광고타입 데이터를 어댑터에 설정하다. */
        fun bind(data: SlideAdData, isLoaded: Boolean) {
            // When the reward ad is not loaded, the slide data is rebuilt with null in place of
            // its first field, and only adData is kept.
            val _item = if(isLoaded) data else SlideAdData( null, data.adData)
            val viewPager = binding.viewPager
            // apply reads both listener properties, so the adapter's setter calls must come first.
            val slideViewAdapter = SlideViewAdapter(binding.root.context, _item, settingData).apply {
                /** 슬라이드 광고 클릭 핸들러 설정 */
                setItemClickListener(itemClickListener)
                setUAdClickListener(itemUAdClickListener)
                setOwnerViewPager(viewPager)
            }
            viewPager.adapter = slideViewAdapter
            if(!isLoaded) {
                binding.tabLayout.visibility = View.GONE
                return
            }
            binding.tabLayout.visibility = View.VISIBLE
            // Passing false for autoRefresh stops the tabs from observing later changes to the
            // pager adapter. A new adapter is set on each bind anyway.
            binding.tabLayout.setupWithViewPager(viewPager, false)
        }

        /** 슬라이드 광고 클릭 이벤트 핸들러 설정 */
        fun setSlideViewClickListener(listener: OnItemClickListener) {
            itemClickListener = listener
        }

        /** 슬라이드 광고 고급형 네이티브 광고 클릭 이벤트 핸들러 설정 */
        fun setSlideViewUAdItemClickListener(listener: OnItemSliderUAdClickListener) {
            itemUAdClickListener = listener
        }
    }

    /** 피드형 아이템 홀더 */
    class FeedViewHolder(private val _binding: FeedItemBinding, settingData: SettingData) : GreenpViewHolder(_binding.root, settingData) {
        private val listSignBiding: IncludeCardBinding = _binding.gItemListSign
        private val feedSignBiding: ToolbarIncludeBinding = _binding.gItemFeedSign
        fun bindFeed(item: AdData) {
            val action = _binding.gItemAction
            val baseBg = _binding.gTypeBackground
            val rootBg = _binding.gAdtypeFeedBackground
            var mainImageUrl: String
            val mainImage: ImageView
            val title: GreenpTextView
            val subTitle: GreenpTextView
            val point: GreenpTextView

            // A non-empty feed image selects the large media layout. Otherwise the row falls back
            // to the list-style card with the list image.
            if (item.feedImageUrl.isNotEmpty()){
                mainImageUrl = item.feedImageUrl
                mainImage = _binding.gItemMediaImage
                title = _binding.gItemFeedSign.toolbarLayout.gItemCommonSignTitle as GreenpTextView
                subTitle  = _binding.gItemFeedSign.toolbarLayout.gItemCommonSignDesc as GreenpTextView
                point = _binding.gItemFeedSign.toolbarLayout.gItemCommonSignPoint as GreenpTextView

                _binding.gItemFeedSign.rootLayout.visibility = View.VISIBLE
                _binding.gItemMediaCard.visibility = View.VISIBLE
                _binding.gItemListSign.rootLayout.visibility = View.GONE
            }else {
                mainImageUrl = item.listImageUrl
                mainImage = _binding.gItemListSign.imageView
                title = _binding.gItemListSign.toolbarLayout.gItemCommonSignTitle as GreenpTextView
                subTitle  = _binding.gItemListSign.toolbarLayout.gItemCommonSignDesc as GreenpTextView
                point = _binding.gItemListSign.toolbarLayout.gItemCommonSignPoint as GreenpTextView

                _binding.gItemFeedSign.rootLayout.visibility = View.GONE
                _binding.gItemMediaCard.visibility = View.GONE
                _binding.gItemListSign.rootLayout.visibility = View.VISIBLE
            }
            _binding.gItemAction.visibility = View.VISIBLE
            setBase(item, baseBg, rootBg, mainImageUrl, mainImage, title, subTitle, point, action)
        }
    }

    /** 리스트형 아이템 홀더 */
    class ListViewHolder(binding: ListItemBinding, settingData: SettingData) : GreenpViewHolder(binding.root, settingData) {
        private val _binding: ListItemBinding = binding
        private val listSignBiding: IncludeCardBinding = binding.gItemListSign
        fun bindList(item: AdData) {
            val title = listSignBiding.toolbarLayout.gItemCommonSignTitle as GreenpTextView
            val subTitle  = listSignBiding.toolbarLayout.gItemCommonSignDesc as GreenpTextView
            val point = _binding.gItemListSign.toolbarLayout.gItemCommonSignPoint as GreenpTextView
            val action = _binding.gItemAction
            val mainImage = listSignBiding.imageView
            val mainImageUrl = item.listImageUrl
            val baseBg = _binding.gTypeBackground
            val rootBg = _binding.gAdtypeListBackground

            setBase(item, baseBg, rootBg, mainImageUrl, mainImage, title, subTitle, point, action)
        }
    }

    /** 광고 정보를 포함하기 위한 기본 클래스 */
    open class GreenpViewHolder(binding: View, private val settingData: SettingData) : RecyclerView.ViewHolder(binding) {
        private val _binding: View = binding
        private lateinit var itemData: AdData
        private var imageTarget: com.bumptech.glide.request.target.CustomTarget<Drawable>? = null

        fun setBase(
            item: AdData,
            commonBackground: View,
            typeBackground: View,
            mainImageUrl: String,
            mainImage: ImageView,
            title: TextView,
            subTitle: TextView,
            point: TextView,
            action: TextView,
        ) {
            this.itemData = item;
            if(item.turnType == "M") {
                // Step-reward items mix the theme color into both backgrounds. Color.parseColor
                // throws IllegalArgumentException when themeColor is not a valid color string.
                val mixColor =  ColorManager.getMixColor(-1, Color.parseColor(settingData.themeColor))
                commonBackground.setBackgroundColor(mixColor)
                typeBackground.backgroundTintList = ColorStateList.valueOf(mixColor)
            }else {
                // A color of 0 is fully transparent. Both branches set both backgrounds, so a
                // recycled holder does not keep the colors of its previous item.
                commonBackground.setBackgroundColor(0)
                typeBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(_binding.context,R.color.background))
            }
            // Clearing the previous target first stops a late image from the item this holder
            // showed before from landing on the recycled row.
            Glide.with(_binding.context).clear(imageTarget)
            imageTarget = Glide.with(_binding.context)
                .load(mainImageUrl)
                .centerCrop()
                .into(object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                    ) {
                        mainImage.setImageDrawable(resource)
                    }

                    // On clear the image view drops the previous drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        mainImage.setImageDrawable(placeholder)
                    }
                })

            title.text = item.title
            // SHOP ads show their price in the subtitle slot instead of the subtitle.
            subTitle.text = if (item.cate == "SHOP") item.priceForm else item.subTitle

            // Maps the action code to a Korean button label. Any other code leaves the button text
            // empty.
            action.text = when (item.actionText) {
                "NEWS" -> "뉴스보기"
                "SHOP" -> "쇼핑하기"
                "CPA" -> "참여하기"
                else -> ""
            }

            // A new rounded shape is built on each bind. The corner radius is given in pixels and
            // the fill comes from btnColor.
            val shape = GradientDrawable()
            shape.cornerRadius = 8f
            shape.setColor(Color.parseColor(settingData.btnColor))

            action.background = shape
            action.setTextColor(Color.parseColor(settingData.fontColor))

            point.text = item.pointForm
            point.setTextColor(Color.parseColor(settingData.themeColor))

            // 단계 보상 항목에 대한 처리
            if(itemData.turnType == "M") {
                point.text = "단계별 최대 ${point.text} 지급!"
            }
        }

        fun setOnClickListener(listener: OnItemClickListener) {
            // Reports the item bound most recently to this holder. Clicks before any bind are
            // ignored.
            _binding.setOnClickListener {
                if(this::itemData.isInitialized)
                    listener.onItemClick(itemData)
            }
            _binding.setOnLongClickListener {
                true // 이 부분에서는 처리없이 이벤트를 소비 처리 한다.
            }
        }
    }

    /** 아이템 클릭 이벤트 리스너 */
    interface OnItemClickListener {
        /** 아이템 클릭 리스너 */
        fun onItemClick(item: AdData)
    }
    /** 이벤트 광고 (상단 슬라이드 광고) 보상형 광고 클릭 이벤트 핸들러 */
    interface OnItemSliderUAdClickListener {
        /** 아이템 클릭 리스너 */
        fun onItemClick()
    }

    /** 고급형 네이티브 광고 바인딩을 위한 홀더 */
    open class UADNativeAdViewHolder(private val binding: SimpleFrameBinding) : RecyclerView.ViewHolder(binding.rootFrame) {
        private lateinit var removedHandler: OnRemovedParentHandler

        interface OnRemovedParentHandler {
            fun onRemoved(position: Int)
        }

        fun setBase(position: Int, uAdNativeAdQueue: LinkedBlockingQueue<View>): View? {
            // Takes the head of the queue. An empty queue yields null, which hides the content
            // frame and makes the subclasses skip their styling.
            val feed = uAdNativeAdQueue.poll()

            if(feed != null) {
                val frame = binding.contentFrame
                frame.visibility = View.VISIBLE
                // 여백 설정
                val previousLayoutParams = frame.layoutParams
                val layoutParams = previousLayoutParams as? MarginLayoutParams ?: MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // 5dp above and below the content frame. The frame keeps its existing
                // MarginLayoutParams or gets new wrap-content ones.
                layoutParams.topMargin = NumberUtils.roundToInt(SizeManager.dpToPx(5f))
                layoutParams.bottomMargin = layoutParams.topMargin

                frame.layoutParams = layoutParams

                val adTitle = feed.findViewById<TextView>(R.id.g_item_action)

                // 기존 상위 컨테이너의 여백을 0 으로 설정하고 숨긴다.
                val parentFrame = feed.parent
                if(parentFrame != null) {
                    val parentFrameLayout = (parentFrame as? ViewGroup)
                    if(parentFrameLayout != null) {

                        val prevParentLayoutParams = parentFrameLayout.layoutParams
                        val parentLayoutParams = prevParentLayoutParams as? MarginLayoutParams ?: MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        parentLayoutParams.topMargin = 0
                        parentLayoutParams.bottomMargin = 0
                        parentFrameLayout.layoutParams = parentLayoutParams
                        parentFrameLayout.visibility = View.GONE

                        // The old container is now hidden and empty, so the handler is told to
                        // rebind the slot the view was taken from. The adapter defers that rebind with post.
                        val robbedPosition = (parentFrameLayout.parent as? RecyclerView)?.getChildAdapterPosition(parentFrameLayout) ?: RecyclerView.NO_POSITION
                        // No notification is sent when the view already sits in this holder's own
                        // frame, or when its old container is not a direct child of a
                        // RecyclerView.
                        if(::removedHandler.isInitialized && parentFrameLayout !== binding.rootFrame && robbedPosition != RecyclerView.NO_POSITION)
                            removedHandler.onRemoved(robbedPosition)
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if the child is still attached, so it must be
                        // detached here.
                        parentFrameLayout.removeView(feed) // 피드를 기존 상위 컨테이너에서 해제한다.
                    }
                }

                adTitle.visibility = View.GONE

                feed.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT )

                // Clears anything this holder showed before, so the frame holds a single native
                // view.
                binding.rootFrame.removeAllViews()
                binding.rootFrame.visibility = View.VISIBLE
                binding.rootFrame.addView(feed)
            }
            // 사용한 피드를 큐에 다시 넣는다.
            feed?.let {
                // Putting the view back at the tail makes the queue a rotating pool. With views A
                // and B, three slots bound in turn take A, B, A, and the third slot takes A away
                // from the first.
                uAdNativeAdQueue.offer(feed)
            }
            if (feed == null) {
                binding.contentFrame.visibility = View.GONE
            }
            return feed
        }

        fun setRemovedListener(listener: OnRemovedParentHandler) {
            this.removedHandler = listener
        }
    }

    /** 고급형 네이티브 광고 관련 피드형 배너 광고 바인딩을 위한 홀더 */
    class UADNativeAdFeedTypeHolder(private val binding: SimpleFrameBinding) : UADNativeAdViewHolder(binding) {
        fun bind(position: Int, uAdNativeAdQueue: LinkedBlockingQueue<View>) {
            // run executes only when a view was placed. The feed style shows the sign header and
            // media card and hides the list card.
            setBase(position, uAdNativeAdQueue)?.run {
                val feedCard = findViewById<View>(R.id.g_item_list_sign)
                val signLayout = findViewById<View>(R.id.g_item_feed_sign)
                val imageLayout = findViewById<View>(R.id.g_item_media_card)
                signLayout.visibility = View.VISIBLE
                imageLayout.visibility = View.VISIBLE
                feedCard.visibility = View.GONE
            }
        }
    }

    /** 고급형 네이티브 광고 관련 리스트형 배너 광고 바인딩을 위한 홀더 */
    class UADNativeAdListTypeHolder(private val binding: SimpleFrameBinding) : UADNativeAdViewHolder(binding) {
        fun bind(position: Int, uAdNativeAdQueue: LinkedBlockingQueue<View>) {
            // The list style shows the compact card and hides the feed header and media image.
            setBase(position, uAdNativeAdQueue)?.run {
                val feedCard = findViewById<View>(R.id.g_item_list_sign)
                val signLayout = findViewById<View>(R.id.g_item_feed_sign)
                val imageLayout = findViewById<View>(R.id.g_item_media_card)

                val title = feedCard.findViewById<TextView>(R.id.g_item_common_sign_title)
                val desc = feedCard.findViewById<TextView>(R.id.g_item_common_sign_desc)

                feedCard.visibility = View.VISIBLE
                // Copies the title and description from the feed header into the list card,
                // because the native view carries its text in the feed header.
                title.text = signLayout.findViewById<TextView>(R.id.g_item_common_sign_title).text
                desc.text = signLayout.findViewById<TextView>(R.id.g_item_common_sign_desc).text
                signLayout.visibility = View.GONE
                imageLayout.visibility = View.GONE
            }
        }
    }
}
