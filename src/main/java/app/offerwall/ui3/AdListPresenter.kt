/*
 * Builds the ordered ad list for one tab and tag and hands it to the list view. loadListEntity
 * fetches the tab's entity from the repository, stores its tags, ads and banner items, and calls
 * refreshAds. refreshAds filters, groups and sorts the ads, then calls onAdsLoaded on the view.
 * tabSlug must be set before either runs. The parent offerwall fragment in pagerContract supplies
 * the tab list used for the filters and the brand banner. Ads the view reports as visible are
 * cached in the parent presenter once per tab, tag and id.
 */
package app.offerwall.ui3

import offerwall.VellezoSdk
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdListDisplayType
import co.vellezo.offerwall.data.TabViewItems
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.AdComparator as a_2
import io.reactivex.disposables.CompositeDisposable
import offerwall2.AdListFragmentBase
import offerwall2.OfferwallFragment
import offerwall2.OfferwallPresenter
import org.json.JSONObject

class AdListPresenter(val repository: AdRepository, val adView: AdListViewBase) :
    AdListPresenterContract {
    /**
     * Reading it before it is assigned throws.
     */
    lateinit var tabSlug: String
    var pagerContract: AdListFragmentBase? = null
    var tagSlug = "all"
    val disposables = CompositeDisposable()

    var adsObject: List<Ad>? = null
    var sortedAds: ArrayList<Ad>? = null
    var extras: List<BrandBannerItem>? = null
    var tags: List<Tag>? = null
    var offset = 0
    var sortType: Ad.SortType = Ad.SortType.RECOMMAND
    /**
     * Only an alias for sortType.
     */
    var sort: Ad.SortType
        get() = sortType
        set(value) { sortType = value }
    /** Whether the tag list is shown opened. */
    var openVisibleTags = false

    /** Shows the loaded ads again under the current tag and sort. */
    fun loadData() = refreshAds()
    val recommendComparator = a_2<Ad>(7)
    val recentComparator = a_2<Ad>(8)
    val bigComparator = a_2<Ad>(9)
    val smallComparator = a_2<Ad>(10)

    /**
     * Registering in init gives the view its presenter as soon as one exists.
     */
    init {
        adView.setPresenter(this)
    }

    fun refreshAds() {
        var sortedAdList = if (adsObject.isNullOrEmpty()) {
            arrayListOf<Ad>()
        } else {
            adsObject
        }

        // filter all tab ads
        val tabList = pagerContract?.let { ((it as OfferwallFragment).presenter as OfferwallPresenter).tabList }
        // On the "all" tab, only ads marked for it stay, unless the parent has exactly one tab.
        // That case is filtered further down by tag instead.
        if ((pagerContract == null || tabList == null || tabList.size != 1) &&
            tabSlug == "all"
        ) {
            sortedAdList = sortedAdList?.filter { it.showOnAllTab() }
        }

        // An unknown tagSlug matches no tag and filters nothing. A tag with the slug "all" keeps
        // every ad.
        val currentTag = tags?.find { it.slug == tagSlug }
        if (currentTag != null) {
            sortedAdList = sortedAdList?.filter {
                currentTag.slug == "all" || it.tagIds.contains(currentTag.id)
            }
        }

        // single tab: keep only ads shown on the all tab
        if (pagerContract != null) {
            val tabList = ((pagerContract as OfferwallFragment).presenter as OfferwallPresenter).tabList
            val isAllTabSingle = tabList != null && tabList.size == 1
            if (isAllTabSingle && tagSlug == "all") {
                sortedAdList = sortedAdList?.filter { it.showOnAllTab() }
            }
        }

        // brand banner of the current tab
        var viewItems: TabViewItems? = null
        // The brand banner comes from the tab with this slug whose display type is BRAND. When
        // there is none, null is passed.
        if (pagerContract != null) {
            val tabList = ((pagerContract as OfferwallFragment).presenter as OfferwallPresenter).tabList
            if (tabList != null) {
                viewItems =
                    tabList.find { it.slug == tabSlug && it.adListDisplayTypeId == AdListDisplayType.BRAND }?.viewItems
            }
        }

        // sort
        val comparator = when (sortType) {
            Ad.SortType.RECOMMAND -> recommendComparator
            Ad.SortType.RECENT -> recentComparator
            Ad.SortType.BIG -> bigComparator
            Ad.SortType.SMALL -> smallComparator
        }
        val recommendNeededAds = ArrayList<Ad>()

        // not completed and attendable ads first, then not attendable, then completed
        recommendNeededAds.addAll(
            (sortedAdList?.filter { !it.isCompleted && it.isAttendable }?.toList() ?: listOf())
                .sortedWith(comparator)
        )
        recommendNeededAds.addAll(
            (sortedAdList?.filter { !it.isCompleted && !it.isAttendable }?.toList() ?: listOf())
                .sortedWith(comparator)
        )
        recommendNeededAds.addAll(
            (sortedAdList?.filter { it.isCompleted }?.toList() ?: listOf())
                .sortedWith(comparator)
        )
        sortedAds = recommendNeededAds

        adView.onAdsLoaded(
            recommendNeededAds, tags, extras ?: listOf(), viewItems?.toBrandBannerEntity()
        )
    }

    /**
     * The key joins tab, tag and id, so the same ad is stored again under another tag, while
     * repeats are skipped by containsKey.
     */
    fun cacheAdEvent(ad: Ad) {
        val adListPresenter = (pagerContract as OfferwallFragment?)?.presenter as OfferwallPresenter
        val tabSlug = this.tabSlug
        val id = ad.id
        val adListKey = "tab_slug:$tabSlug;tag_slug:$tagSlug;id:$id"
        val adListCache = adListPresenter.adListCache
        if (!adListCache.containsKey(adListKey)) {
            val obj = JSONObject()
            obj.put("id", ad.id)
            obj.put("tab_slug", tabSlug)
            obj.put("tag_slug", tagSlug)
            adListCache.put(adListKey, obj)
        }
    }

    /**
     * A tag slug selected in sdkConfig overrides the current one. Errors are only printed, and the
     * fragment's onDestroy clears the subscription.
     */
    fun loadListEntity() {
        val disposable = repository.getListEntity(tabSlug).subscribe( { listEntity ->
            tagSlug = VellezoSdk.sdkConfig.selectedTagSlug?.toStringOrEmpty() ?: tagSlug
            tags = listEntity.tags
            adsObject = listEntity.ads
            extras = listEntity.listDisplays?.let { it }
            refreshAds()
        }, { it.printStackTrace() })
        disposables.add(disposable)
    }
}
