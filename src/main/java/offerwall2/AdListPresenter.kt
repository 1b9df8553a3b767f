/*
 * Drives an offerwall fragment's ad list: it loads data from the repository, builds the tab bar
 * and pager once, shows the total reward once, and asks every registered page presenter to
 * refresh. The first loadAds call fetches the full pager entity with tabs and popups, and later
 * calls fetch ads only; both end in onAdsLoaded or onLoadError. Construction registers the
 * presenter on the fragment, which requires the fragment to be an OfferwallFragment. Subscriptions
 * are collected in a DisposableBag.
 */
package offerwall2

import adlist.AdListPagePresenter
import co.vellezo.offerwall.data.PopupEntity
import android.content.Context
import android.view.ViewGroup
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdRepository
import com.braroto.oss.barista.tabs.ANTabBarItem
import dialog.AlertBuilder
import ignite.service.RetryAction
import offerwall.VellezoSdk
import rx.DisposableBag

class AdListPresenter(
    val repository: AdRepository,
    val fragment: AdListFragmentBase,
    val context: Context
) : MoreViewHolder {

    /**
     * Cleared by onAdsLoaded and set by onLoadError.
     */
    var loading: Boolean = false
    /**
     * Page presenters keyed by Int; onAdsLoaded calls loadListEntity on each one after every
     * successful load.
     */
    val callbacks = HashMap<Int, AdListPagePresenter>()
    val listeners = HashMap<Int, androidx.fragment.app.Fragment>()
    /**
     * Cleared as soon as the first request is issued, so every later loadAds call takes the
     * ads-only path, even after a failed first load.
     */
    var firstLoad: Boolean = true
    val hasTabs: Boolean = true
    /**
     * Stays null until setTabs runs, and onAdsLoaded builds tabs only while it is null.
     */
    var tabList: List<Tab>? = null
    var rewardCalculated = false
    @set:JvmName("assignTabs") var tabs: List<Tab>? = null
    var popups: List<PopupEntity>? = null
    /**
     * Slug of the tab to open; setTabs resets it to all when no loaded tab matches.
     */
    var tabSlug: String = "all"
    var selectedSlug: String? = null
    val cache = HashMap<Any, org.json.JSONObject>()
    val adListCache get() = cache

    val retryAction = RetryAction(this, 2)

    val disposables = DisposableBag(0)

    init {
        (fragment as OfferwallFragment).presenter = this
    }

    fun loadAds() {
        fragment.setLoading(true)
        if (firstLoad) {
            // page 0 로딩. tab 정보를 받아 pager를 구성해야함
            firstLoad = false

            // Popups are stored only after onAdsLoaded has returned.
            val disposable = repository.getListPagerEntity("ad_list").subscribe(
                { adListPagerEntity ->
                    onAdsLoaded(adListPagerEntity.ads, adListPagerEntity.tabs)
                    popups = adListPagerEntity.popupEntities
                },
                { throwable -> onLoadError(throwable) }
            )

            disposables.add(disposable)
        } else {
            // page 1 이후 로딩. tab정보가 변하지 않고 ad_list만 로딩해야함
            val disposable = repository.getAds("ad_list").subscribe(
                { ads ->
                    onAdsLoaded(ads.ads, emptyList()) // empty list to indicate no change in tabs
                },
                { throwable -> onLoadError(throwable) }
            )

            disposables.add(disposable)
        }
    }

    fun onLoadError(e: Throwable) {
        try {
            // Errors arriving after the fragment is detached are ignored, so no dialog or view is
            // touched.
            if (!fragment.isAdded) return
            loading = true

            VellezoSdk.initListener?.onError(e)

            showErrorDialog(e)

            (fragment as OfferwallFragment).addPrepareView()
        } catch (ex: Exception) {
            ex.message
        }
    }

    fun showErrorDialog(e: Throwable) {
        var containsLocalhost = false
        if (e.cause != null && e.cause!!.message != null) {
            if (e.cause!!.message!!.contains("localhost")) {
                containsLocalhost = true
            }
        }

        var containsInvalidIpv6 = false

        if (e.message != null) {
            if (e.message!!.contains("[::]]")) {
                containsInvalidIpv6 = true
            }
        }

        var containsInvalidIpv4 = false

        if (e.message != null) {
            if (e.message!!.contains("0.0.0.0")) {
                containsInvalidIpv4 = true
            }
        }

        if (containsLocalhost || containsInvalidIpv6 || containsInvalidIpv4) {
            val offerwallFragment = fragment as OfferwallFragment
            val message = offerwallFragment.getString(R.string.avw_try_again_later)

            val builder = AlertBuilder(offerwallFragment.requireContext())
            builder.message = message
            builder.positiveText = "\ud655\uc778"
            builder.onPositiveClick = null
            builder.cancelable = false
            builder.create().show()
        }
    }

    /*
    * tabList를 가져와서 pager adapter의 startTab번째에 보여질 tab을 만듦
    * */
    public fun setTabs(tabList: List<Tab>?) {
        // Example: with tabs all, game and shop and tabSlug shop, startTab becomes 2 and shop is
        // selected; without a shop tab the slug falls back to all, and if no tab is all, startTab
        // stays 0.
        var startTab = 0
        this.tabList = tabList
        // A null tabList also resets the slug to all.
        if (tabList?.find { it -> it.slug == tabSlug } == null) {
            tabSlug = "all"
        }

        val offerwallFragment = fragment as OfferwallFragment
        if (tabList != null) {
            var tabIdx = 0
            for (tab in tabList) {
                val anTabBarItem = ANTabBarItem(tab.name, tab.slug)
                if (tab.slug == tabSlug) {
                    startTab = tabIdx

                    // The matching item is marked selected before it is added to the bar.
                    offerwallFragment.tabBar.selectedItem = anTabBarItem
                }
                offerwallFragment.tabBar.addTabBarItem(anTabBarItem)
                tabIdx++
            }
        }
        val pagerAdapter = offerwallFragment.pagerAdapter
        pagerAdapter.tabList = tabList
        pagerAdapter.notifyDataSetChanged()
        // Jumps without animation, so the pager opens directly on the chosen tab.
        offerwallFragment.viewPager.setCurrentItem(startTab, false)
    }

    /**
     * Removes the placeholder view, clears loading, builds tabs on the first successful load,
     * computes the reward once, then refreshes each page presenter.
     */
    fun onAdsLoaded(ads: List<Ad>, tabList: List<Tab>?) {
        try {
            if (!fragment.isAdded) return

            val offerwallFragment = fragment as OfferwallFragment
            val prepareView = offerwallFragment.prepareView
            if (prepareView != null) {
                (prepareView.parent as ViewGroup).removeView(prepareView)
            }
            offerwallFragment.prepareView = null

            loading = false
            fragment.setLoading(false)

            // tabList가 변경되어야할 때만 tabList를 set한다.
            if ((this.tabList == null)) {
                setTabs(tabList)
            }

            // Throws when there is no user session, and the outer catch swallows it, so neither
            // the reward display nor the page refresh runs.
            VellezoSdk.userSession!!

            if (!rewardCalculated) {
                // filter needs to be applied to display correct reward amount
                val reward = ads.filter   { ad: Ad ->
                    !ad.isCompleted &&
                            (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) &&
                            ad.isCallToActionEnabled
                }
                        .sumOf { it -> it.accumulableReward }

                // 광고 보상 표시
                offerwallFragment.showReward(reward)
                // Set after the first display, so later loads never change the total shown.
                rewardCalculated = true
            }

            // Every page presenter reloads after each successful load, whether it is the first
            // load or a later one.
            for (callback in callbacks.values) {
                callback.loadListEntity()
            }
        } catch (ex: Exception) {
            ex.message
        }
    }
}
