/*
 * Shows a list of offer ads with a rotating banner pager above it, and sends taps to video, detail
 * or link screens. AdListPresenter loads the data and calls onAdsLoaded. That call fills the list
 * adapter, swaps in an error view when the list is empty and feeds the banner pager on the "all"
 * tab. Clicks arrive through two subjects that are throttled and only listened to while the
 * fragment is resumed, and a six-second tick advances the pager. Before each screen launch, the
 * tab and tag slugs are written into the shared sdkConfig tracking fields, and onResume clears
 * them again.
 */
package app.offerwall.ui3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandBannerEntity
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.ui.DefaultErrorView
import co.vellezo.offerwall.ui.base.list.`DefaultOfwListFragment$onCreateView$1$1`
import com.google.android.material.appbar.AppBarLayout
import app.offerwall.util.CommonUtils
import app.ui.CornerOutlineProvider
import app.util.OfferUtils
import config.SdkConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import java.util.concurrent.TimeUnit

open class AdListFragment : AdListViewBase() {
    /**
     * Created in onAttach, cleared in onStop and disposed in onDestroy. It holds only the pager
     * tick subscription, so its size tells subscribeToTicks whether a tick is already running.
     */
    var disposables: CompositeDisposable? = null
    lateinit var adListView: RecyclerView
    var adapter: OfferListAdapter? = null
    var errorView: DefaultErrorView? = null
    lateinit var mainView: ViewGroup
    var pager: ViewPager2? = null
    var appBarLayout: AppBarLayout? = null

    /**
     * Set through setPresenter when an AdListPresenter is constructed. Lifecycle methods check
     * isInitialized before using it.
     */
    lateinit var presenter: AdListPresenter
    var initialized = false
    /**
     * Each emission's toString is taken as an ad id. Because a PublishSubject does not replay,
     * clicks sent while the fragment is not resumed are lost.
     */
    val itemClickSubject = PublishSubject.create<Any>()
    val pageChangeSubject = PublishSubject.create<Any>()
    /**
     * Cleared in onPause and refilled in onResume, so the click handlers exist only between the
     * two.
     */
    val pauseDisposables = CompositeDisposable()

    /**
     * Set to false once the first banner list is shown, so later loads keep the user's current
     * page.
     */
    var initialPageShown = true

    /**
     * The lazy adapter lives as long as the fragment and is attached again to each new pager in
     * onViewCreated. Item-detail banners open video detail; all other banners go to openLink.
     */
    val pagerAdapter = lazy {
        BannerAdapter { item ->
            if (item.landingType == LandingType.ITEM_DETAIL) {
                item.item?.let {
                    openVideoDetail(position = it.id, videoType = it.videoType)
                }
            } else {
                openLink(
                    item.url.orEmpty(),
                    item.name.orEmpty(),
                    item.analyticsEventName.toString()
                )
            }
        }
    }
    /**
     * Emits at once and then every six seconds on the main thread. Each subscription starts its
     * own timer.
     */
    private val tickOb = lazy {
        Observable.interval(
            0, 6, TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

    }
    /**
     * Caches on idle and when a drag starts, but not while settling, so a fling is cached once it
     * stops.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE,
                RecyclerView.SCROLL_STATE_DRAGGING -> cacheVisibleAds()
                else -> {
                }
            }
        }
    }

    /**
     * Called from AdListPresenter's init. The cast fails for any other contract implementation.
     */
    override fun setPresenter(presenter: AdListPresenterContract) {
        this.presenter = presenter as AdListPresenter
    }

    override fun onAdsLoaded(
        ads: ArrayList<Ad>,
        tags: List<Tag>?,
        pagerItems: List<BrandBannerItem>,
        brandBannerEntity: BrandBannerEntity?
    ) {
        // Replaces the whole list and redraws every row.
        adapter?.apply {
            items = ads
            this.tags = tags
            notifyDataSetChanged()
        }

        // empty view
        if (adapter?.items?.isEmpty() == true) {
            // The old error view is removed first, so repeated empty loads leave at most one in
            // the container.
            errorView?.apply {
                (parent as ViewGroup).removeView(this)
            }
            errorView = null

            // The error view class is set on VellezoSdk and is built through its single-Context
            // constructor. With no context attached, no error view is shown.
            context?.let { context ->
                errorView = VellezoSdk.errorViewClass.getDeclaredConstructor(Context::class.java)
                    .newInstance(context) as DefaultErrorView

                mainView.findViewById<ViewGroup>(R.id.statefulViewContainer)?.addView(errorView)
            }
        } else {
            errorView?.apply {
                (parent as ViewGroup).removeView(this)
            }
            errorView = null
        }
        // cache the visible ads
        if (userVisibleHint) {
            cacheVisibleAds()
        }

        // pagerItems
        if (pagerItems.isNotEmpty()) {
            // Only the "all" tab shows banners. Other tabs that get banner items leave the pager
            // as it was.
            if ((getPresenter() as AdListPresenter).tabSlug == "all") {
                pager?.takeIf { it.visibility == View.GONE }?.apply { visibility = View.VISIBLE }
                pagerAdapter.value.submitList(pagerItems)
                if (initialPageShown) {
                    initialPageShown = false
                    // Starting at 1000 times the banner count lets the user swipe backward as
                    // well, and onBannerClicked maps pages back by modulo. With 3 banners the
                    // pager starts at 3000, and 3000 % 3 = 0 is the first banner. A single banner
                    // starts at page 0.
                    pager?.setCurrentItem(if (pagerAdapter.value.banners.size > 1) {
                        1000 * pagerAdapter.value.banners.size
                    } else {
                        0
                    }, false)
                }
            }
        } else {
            // With no banner items, the pager is hidden on every tab.
            pager?.visibility = View.GONE
        }
    }

    /**
     * Needs the presenter, a pager and the "all" tab. onStop clears disposables, so the next
     * onResume subscribes again.
     */
    fun subscribeToTicks() {
        if (::presenter.isInitialized &&
            pager != null &&
            (getPresenter() as AdListPresenter).tabSlug == "all"
        ) {
            // subscribe only once
            if ((disposables?.size() ?: 0) <= 0) {
                // Each tick moves one page forward with animation, but only while the pager is
                // idle, so a user drag is never interrupted.
                val disposable = tickOb.value.subscribe {
                    val currentItem = pager?.currentItem ?: return@subscribe

                    if (pager?.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                        pager?.setCurrentItem(currentItem + 1, true)
                    }
                }
                disposables?.add(disposable)
            }
        }
    }

    /**
     * Exposed to Java as requireAdListView. It throws if called before onCreateView sets
     * adListView.
     */
    @JvmName("requireAdListView") fun getAdListView(): RecyclerView {
        return adListView
    }

    fun getPresenter(): AdListPresenterContract {
        return presenter
    }

    /**
     * Returns quietly when detached. The tracking fields are filled before launch and cleared
     * again by onResume.
     */
    fun openLink(url: String, title: String, from: String) {
        val context: Context = context ?: return
        val sdkConfig = VellezoSdk.sdkConfig
        sdkConfig.trackingTarget = SdkConfig.newSession()
        sdkConfig.trackingExtra = (getPresenter() as AdListPresenter).tabSlug
        sdkConfig.trackingStore = (getPresenter() as AdListPresenter).tagSlug

        // The helper's intent is used when there is one. On null, a plain ACTION_VIEW intent for
        // the same URL is used instead.
        var intent = VellezoHelper.resolveUriIntent(
            context, Uri.parse(url)
        )
        if (intent == null) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }

        intent.putExtra("title", title)
        intent.putExtra("from", from)
        // If no activity handles the intent, the tap only logs the exception.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Callers pass an ad or item id as position. requireContext throws if the fragment is
     * detached.
     */
    fun openVideoDetail(position: Int, videoType: String) {
        val sdkConfig = VellezoSdk.sdkConfig
        sdkConfig.trackingTarget = SdkConfig.newSession()
        sdkConfig.trackingExtra = (getPresenter() as AdListPresenter).tabSlug
        sdkConfig.trackingStore = (getPresenter() as AdListPresenter).tagSlug
        startActivity(
            OfferUtils.createVideoDetailIntent(
                requireContext(),
                position,
                "ad_list",
                videoType,
                null
            )
        )
    }

    /**
     * Maps visible adapter positions to ad indices by subtracting the header count. With one
     * header and rows 0 to 3 visible, indices -1 to 2 are tried, and getOrNull skips -1. Returns
     * early when no rows are laid out. Any exception, such as a layout manager that isn't a
     * LinearLayoutManager, ends the pass silently. The presenter keys each ad by tab, tag and id,
     * so repeated calls add nothing new.
     */
    fun cacheVisibleAds() {
        try {
            if (getAdListView().childCount <= 0) {
                return
            }

            val layoutManager =
                getAdListView().layoutManager as LinearLayoutManager
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()

            for (position in firstPosition..lastPosition) {
                val index =
                    position - (adapter?.getHeaderCount() ?: 0)
                val ad = adapter?.items?.getOrNull(index)
                ad?.let {
                    (getPresenter() as AdListPresenter).cacheAdEvent(it)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * A fresh tick container for each attach, since onDestroy disposes the previous one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        disposables = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_ofw_ad_list, container, false) as ViewGroup
        adListView = mainView.findViewById(R.id.ofwAdListView)

        // A vertical, non-reversed layout manager. cacheVisibleAds casts it to
        // LinearLayoutManager.
        getAdListView().layoutManager =
            `DefaultOfwListFragment$onCreateView$1$1`(requireContext(), LinearLayoutManager.VERTICAL, false)
        getAdListView().addOnScrollListener(scrollListener)
        // Once a scroll to the top stops, the app bar opens again.
        getAdListView().addOnScrollListener(AppBarScrollListener(this))
        adapter = OfferListAdapter(this)
        getAdListView().adapter = adapter

        return mainView
    }

    /**
     * Clears the presenter's load subscriptions, then disposes and drops the tick container. Until
     * the next attach, subscribeToTicks adds nothing.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (::presenter.isInitialized) {
            (getPresenter() as AdListPresenter).disposables.clear()
        }

        disposables?.dispose()
        disposables = null
    }

    /**
     * Detaches the banner adapter from the old pager and unregisters the page callback and the
     * caching scroll listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pager?.unregisterOnPageChangeCallback(pageChangeListener)
        pager?.adapter = null
        getAdListView().removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        if (::presenter.isInitialized) {
            getPresenter()
        }

        // Clicks sent while paused are dropped, not queued.
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Clearing tracking here marks the end of any screen launched from this list.
        val sdkConfig = VellezoSdk.sdkConfig
        sdkConfig.trackingTarget = null
        sdkConfig.trackingExtra = null
        sdkConfig.trackingStore = null

        // Reloads the list entity on every resume.
        if (::presenter.isInitialized) {
            (getPresenter() as AdListPresenter).loadListEntity()
        }

        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap opens one screen.
        pauseDisposables.add(itemClickSubject.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { onAdItemClicked(it.toString()) })
        pauseDisposables.add(
            pageChangeSubject.throttleFirst(
                1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
            ).subscribe { onBannerClicked() })
        subscribeToTicks()
    }

    override fun onStop() {
        super.onStop()
        // Stops the banner tick; onResume starts it again.
        disposables?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.appBarLayout)

        pager = view.findViewById(R.id.pager)
        pager?.apply {
            // Rounds the pager's corners to 8 dp by clipping it to its outline.
            val pixels = CommonUtils.dpToPx(requireContext(), 8)
            clipToOutline = true
            outlineProvider = CornerOutlineProvider(pixels.toFloat(), 1)
            adapter = pagerAdapter.value
            registerOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Caches only when the fragment is both visible and resumed.
        if (isVisibleToUser && isResumed) {
            cacheVisibleAds()
        }
    }

    /**
     * Ad ids are compared as strings. Completed or ended ads, and ads that fail the OS version
     * check, open nothing. Video ads also need a host activity that implements
     * VideoLifecycleHooks. Off Wi-Fi with the dialog not disabled, a CellularDialog asks first and
     * its callback opens the video.
     */
    private fun onAdItemClicked(adId: String) {
        // The clicked ad is looked up by its id among the list's items.
        adapter?.items?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.id?.toStringOrEmpty() == adId }?.apply {
                if (isCompleted || isEnded) {
                    return
                }

                if (!OfferUtils.checkOsVersion(requireContext(), this)) {
                    return
                }

                // A non-numeric id becomes -1, so an id "abc" opens video detail with -1.
                val adIdStr = id?.toStringOrEmpty()

                // This branch always uses portrait, whatever the ad's own orientation.
                if (videoType == OFQ_VIDEO && item is Ad) {
                    ((item as Ad).videoUrl?.withFallbackVideoOrientation((item as Ad).adVideoResources
                        ?: listOf(), VideoOrientation.PORTRAIT))?.apply {
                        val sdkConfig = VellezoSdk.sdkConfig
                        sdkConfig.trackingTarget = SdkConfig.newSession()
                        sdkConfig.trackingExtra = presenter.tabSlug
                        sdkConfig.trackingStore = presenter.tagSlug
                        val baseActivity: AppCompatActivity? = BaseActivity.getBaseActivity(context)

                        if (baseActivity !is VideoLifecycleHooks) {
                            return
                        }

                        val preference = VellezoHelper.getSdkPref(
                            VellezoHelper.PREF_VIDEO_CELLULAR_DIALOG_DISABLED
                        )
                        if (NetUtils.isNotWifiConnected(requireContext()) && preference.get() == false) {
                            CellularDialog(
                                VideoOrientation.PORTRAIT,
                                CellularDialogCallback(
                                    this@AdListFragment,
                                    adIdStr?.toIntOrNull()
                                        ?: -1,
                                    VideoOrientation.PORTRAIT
                                )
                            ).show(childFragmentManager)
                            return
                        }

                        openVideoDetail(adIdStr?.toIntOrNull() ?: -1, VideoOrientation.PORTRAIT.name)
                    }
                } else if (item.videoUrl != null && item.videoOrientation != null) {
                    (item.videoUrl.withFallbackVideoOrientation(
                        item.adVideoResources ?: listOf(), item.videoOrientation
                    ))?.apply {
                        // Same flow as the portrait branch, but the dialog and the detail screen
                        // use videoOrientation instead of PORTRAIT.
                        val sdkConfig = VellezoSdk.sdkConfig
                        sdkConfig.trackingTarget = SdkConfig.newSession()
                        sdkConfig.trackingExtra = presenter.tabSlug
                        sdkConfig.trackingStore = presenter.tagSlug
                        val baseActivity: AppCompatActivity? = BaseActivity.getBaseActivity(context)

                        if (baseActivity !is VideoLifecycleHooks) {
                            return
                        }

                        val preference = VellezoHelper.getSdkPref(
                            VellezoHelper.PREF_VIDEO_CELLULAR_DIALOG_DISABLED
                        )
                        if (NetUtils.isNotWifiConnected(requireContext()) && preference.get() == false) {
                            CellularDialog(
                                videoOrientation,
                                CellularDialogCallback(
                                    this@AdListFragment,
                                    adIdStr?.toIntOrNull()
                                        ?: -1,
                                    videoOrientation
                                )
                            ).show(childFragmentManager)
                            return
                        }

                        openVideoDetail(adIdStr?.toIntOrNull() ?: -1, videoOrientation.name)
                    }

                } else if (landingType == LandingType.ITEM_DETAIL || landingType == LandingType.COMMERCE_PRODUCT) {
                    // Item-detail and commerce-product landings open the fullscreen detail screen
                    // by id.
                    val sdkConfig = VellezoSdk.sdkConfig
                    sdkConfig.trackingTarget = SdkConfig.newSession()
                    sdkConfig.trackingExtra = presenter.tabSlug
                    sdkConfig.trackingStore = presenter.tagSlug
                    startActivity(
                        DetailUtils.createFullscreenActivityIntent(
                            context, id
                        )
                    )
                } else {
                    // Every other ad opens its link, with the ad id as the "from" extra. A missing
                    // link or title becomes an empty string.
                    openLink(link ?: "", title ?: "", id?.toStringOrEmpty() ?: "")
                }
            }
    }

    private fun onBannerClicked() {
        val position = pager?.currentItem
        val list = pagerAdapter.value.currentList
        // Maps the pager's large page index back to a banner by modulo: page 3001 with 3 banners
        // gives index 1, the second banner. An empty list, or a missing pager (-1 % size is -1),
        // yields no item, and nothing opens.
        val item = list.getOrNull(if (list.isEmpty()) -1 else (position ?: -1) % list.size) ?: return
        val title = item.name.toStringOrEmpty()
        if (item.landingType == LandingType.ITEM_DETAIL) {
            item.item?.let {
                openVideoDetail(position = it.id, videoType = it.videoType)
            }
        } else {
            openLink(
                url = item.url.orEmpty(), title = title, from = item.analyticsEventName.toString()
            )
        }
    }
}
