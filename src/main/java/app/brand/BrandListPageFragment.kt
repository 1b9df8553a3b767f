/*
 * Shows one page of brand ads: a banner pager above a RecyclerView whose rows are built from the
 * loaded ads and submitted to a BrandAdapter. The presenter is set through attachView or
 * setPresenter and reloads the list on each resume. It then calls onAdsLoaded, which builds the
 * rows and decides whether the banner pager is shown. The adapters and the divider come lazily
 * from LazyFragmentFactory, and the click, sort and scroll callbacks hold this fragment so they
 * can reach its presenter, pager and app bar. A coroutine job, its scope and a disposable set are
 * created in onAttach, trimmed in onStop and released in onDestroy.
 */
package app.brand

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.Tag
import app.offerwall.ui3.AdListPresenterContract
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.data.BrandItemType.BrandBanner
import co.vellezo.offerwall.data.BrandItemType.BrandList
import co.vellezo.offerwall.data.BrandItemType.Empty
import co.vellezo.offerwall.data.BrandItemType.FeedType
import co.vellezo.offerwall.data.BrandItemType.Footer
import co.vellezo.offerwall.data.BrandItemType.ListType
import co.vellezo.offerwall.data.BrandItemType.Toolbox
import com.google.android.material.appbar.AppBarLayout
import app.offerwall.ui3.AdListFilter
import app.offerwall.ui3.AdListPresenter
import app.offerwall.ui3.AdListViewBase
import app.offerwall.ui3.BannerAdapter
import app.offerwall.util.CommonUtils
import app.tracking.SdkConfig
import app.ui.CornerOutlineProvider
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall.DisplayStyle

class BrandListPageFragment : AdListViewBase() {
    /**
     * Set by attachView or setPresenter. Several lifecycle methods check isInitialized first
     * because it may still be unset when they run.
     */
    private lateinit var presenter: AdListPresenter

    lateinit var adListView: RecyclerView
    var job: Job? = null
    var scope: CoroutineScope? = null
    var disposables: CompositeDisposable? = null
    var pager: ViewPager2? = null
    /**
     * Set when the list is asked to scroll to the top. AdListScrollListener clears it and expands
     * the app bar once scrolling goes idle.
     */
    var pendingAppBarExpand = false
    lateinit var appBarLayout: AppBarLayout
    /**
     * Each lazy value is built on first access by LazyFragmentFactory, and the kind number picks
     * what it builds: 2 for this adapter, 3 for the divider, 0 for the banner adapter.
     */
    val adapter: BrandAdapter by lazy { LazyFragmentFactory(this, 2).invoke() as BrandAdapter }
    val dividerDecoration: DividerItemDecoration by lazy { LazyFragmentFactory(this, 3).invoke() as DividerItemDecoration }
    /**
     * Stays true until the first onAdsLoaded that shows banners. That call moves the pager to its
     * start position once.
     */
    var needsInitialBannerScroll = true
    val bannerAdapter: BannerAdapter by lazy { LazyFragmentFactory(this, 0).invoke() as BannerAdapter }
    val tickerObservable by lazy(LazySourceProvider.TICKER)
    val pageChangeListener = BannerPageChangeCallback(this)
    val scrollListener = AdListScrollListener(this)
    val trackingRepository by lazy(LazySourceProvider.TRACKING)

    /**
     * Expects an AdListPresenter; any other object fails the cast.
     */
    public override fun attachView(mvpView: Any?) {
        this.presenter = mvpView as AdListPresenter
    }

    fun getPresenter(): AdListFilter {
        return presenter
    }

    /**
     * Cancelling the job ends every coroutine in scope. presenter.disposables is cleared only if a
     * presenter was set. The fragment's own set is disposed and nulled, so onAttach must create a
     * new one before the fragment is used again.
     */
    override fun onDestroy() {
        super.onDestroy()

        job?.let { it.cancel() }
        if (this::presenter.isInitialized) {
            presenter.disposables.clear()
        }

        disposables?.dispose()
        disposables = null
    }

    /**
     * Undoes each registration made in onViewCreated. The adapters, decoration and listeners are
     * fields that outlive the view and are attached again to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pager?.unregisterOnPageChangeCallback(pageChangeListener)
        pager?.adapter = null
        adListView.setAdapter(null)
        adListView.removeItemDecoration(dividerDecoration)
        adListView.removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()

        if (this::presenter.isInitialized) {
            getPresenter()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the click id, tab and category that the click handlers store before leaving the
        // page, so a return to this page starts with no click context.
        val sdkConfig = VellezoSdk.sdkConfig
        sdkConfig.clickId = null
        sdkConfig.tab = null
        sdkConfig.category = null
        if (this::presenter.isInitialized) {
            presenter.loadListEntity()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visible-ad tracking runs only when the page becomes visible while it is already resumed.
        if (isVisibleToUser && isResumed) {
            // 현재 화면에 보이는 아이템 확인
            trackVisibleAds()
        }
    }

    /**
     * Passes each row currently on screen that holds an ad to presenter.cacheAdEvent. Banner,
     * toolbox, footer and empty rows are skipped. Example: if rows 2 to 5 are visible, four rows
     * of the adapter's current list are checked.
     */
    fun trackVisibleAds() {
        try {
            if (adListView.childCount == 0) return

            val lm = adListView.layoutManager as LinearLayoutManager
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()

            for (i in firstVisible..lastVisible) {
                val item = adapter.currentList[i]
                when (item) {
                    is FeedType -> presenter.cacheAdEvent(item.ad)
                    is ListType -> presenter.cacheAdEvent(item.ad)
                    is BrandList -> presenter.cacheAdEvent(item.ad)
                    else -> {}
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels only the child coroutines and keeps the job, so scope can launch again after a
        // restart. The disposables are cleared rather than disposed, so the set stays usable.
        job?.let { it.cancelChildren() }
        disposables?.clear()
    }

    override fun setPresenter(presenter: AdListPresenterContract) {
        this.presenter = presenter as AdListPresenter
    }

    /**
     * Builds the rows in a fixed order: an optional brand banner, the toolbox, then either Empty
     * or the ad rows followed by Footer.
     */
    override fun onAdsLoaded(
        ads: ArrayList<Ad>,
        tags: List<Tag>?,
        banners: List<BannerEntity>,
        brandBannerEntity: BrandBannerEntity?
    ) {
        var hasBanners = false
        val list = ArrayList<BrandItemType>()
        
        brandBannerEntity?.let {
            list.add(BrandBanner(it))
            hasBanners = true
        }

        // The reward total counts only ads that are not completed, have status NONE or NORMAL, and
        // have call to action enabled. Example: accumulable rewards of 100 (active), 50
        // (completed) and 30 (active) give a toolbox total of 130.
        val activeAds = ads.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) }.filter { it.isCallToActionEnabled }
        val availableReward = activeAds.sumOf { it.accumulableReward }
        list.add(Toolbox(presenter.sortType, availableReward))

        if (ads.isEmpty()) {
            list.add(Empty)
        } else {
            // In List style, ad rows are BrandList when a brand banner is present and ListType
            // otherwise. Every other style gives FeedType rows.
            val adItemList = when (VellezoSdk.userSession.displayStyle) {
                DisplayStyle.List -> ads.map { 
                    if (hasBanners) BrandList(it) else ListType(it)
                }
                else -> ads.map { FeedType(it) }
            }
            list.addAll(adItemList)
            list.add(Footer)
        }

        adapter.submitList(list)
        
        // The pager is shown only when there is no brand banner and banners exist on the "all"
        // tab. On other tabs its visibility is left as it was. A brand banner or an empty banner
        // list hides it.
        if (!hasBanners && banners.isNotEmpty()) {
            // 전체 탭인지 확인하고 배너 설정
            if (presenter.tabSlug == "all") {
                if (pager?.visibility == View.GONE) {
                    pager?.visibility = View.VISIBLE
                }
                bannerAdapter.submitList(banners)

                // 최초 1회만 배너 위치를 중간 값으로 설정
                if (needsInitialBannerScroll) {
                    needsInitialBannerScroll = false

                    pager?.let {
                        // Example: with 4 banners the start item is 4000, and with one banner or
                        // none it is 0.
                        it.setCurrentItem(bannerAdapter.run {
                            if (this.banners.size > 1) {
                                1000 * this.banners.size
                            } else 0
                        }, false)
                    }
                }
            }
        } else {
            pager?.visibility = View.GONE
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.aos_fragment_brand_list_page, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.app_bar_layout)
        adListView = view.findViewById(R.id.list_view)

        // 맨 위로 이동할 때 느린 속도로 스크롤
        val manager = object : LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false,
        ) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                val scroller = SlowSmoothScroller(recyclerView.context)
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }

        adListView.setLayoutManager(manager)
        adListView.addOnScrollListener(scrollListener)
        adListView.setAdapter(adapter)
        // With no item animator, changes from submitList appear without animation.
        adListView.setItemAnimator(null)

        // The divider is added only for the List display style.
        if (VellezoSdk.userSession.displayStyle === DisplayStyle.List) {
            adListView.addItemDecoration(dividerDecoration)
        }

        pager = view.findViewById(R.id.ad_banner_pager)
        pager?.let {
            // The pager is clipped to an outline whose radius is 8 dp converted to pixels.
            val pixels = CommonUtils.dpToPx(requireContext(), 8)
            pager!!.clipToOutline = true
            pager!!.outlineProvider = CornerOutlineProvider(pixels.toFloat(), 1)
            pager!!.adapter = bannerAdapter
            pager!!.registerOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Builds a fresh job, scope and disposable set on each attach, replacing the ones released
        // in onDestroy. The scope runs on the main dispatcher and is tied to job, so cancelling
        // job cancels it.
        job = null
        scope = null
        disposables = CompositeDisposable()
        job = Job()
        scope = CoroutineScope(Dispatchers.Main + job!!)
    }

    /**
     * Stores a new click id, tab and category first. It then opens the helper's resolved intent
     * for the link, or a plain VIEW intent when the helper returns null. The title and source
     * travel as extras, and a missing handler is only logged.
     */
    fun openExternalLink(link: String, title: String?, from: String?) {
        val sdkConfig = VellezoSdk.sdkConfig
        val tab = presenter.tabSlug
        val category = presenter.tagSlug
        sdkConfig.clickId = SdkConfig.newClickId()
        sdkConfig.tab = tab
        sdkConfig.category = category
        var i = run {
            val context = requireContext()
            val uri = Uri.parse(link)
            VellezoHelper.resolveUriIntent(context, uri)
        }
        // 외부 링크 열기
        if (i == null) i = Intent("android.intent.action.VIEW", Uri.parse(link))
        i.putExtra("title", title)
        i.putExtra("from", from)
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
