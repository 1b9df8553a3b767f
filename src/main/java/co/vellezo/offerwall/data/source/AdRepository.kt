/*
 * Serves ads, placements, banners and popups by choosing between local caches and remote sources,
 * and builds the entities the offerwall lists and pagers show. Reads of ads and placements go
 * remote when the local store is empty or a dirty flag is set. A successful remote ad load clears
 * the flag, saves tabs and ads locally, resets the known reward types, and stores per-reward-type
 * totals in a preference. Callers then get the local copy. Banners and popups are matched to the
 * loaded ads by campaign id, and errors in either become empty lists, so ad lists still load
 * without them.
 */
package co.vellezo.offerwall.data.source

import app.offerwall.util.ErrorAction
import app.ui.RewardTypes
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.BannerDisplayType
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.ListEntity
import co.vellezo.offerwall.data.ListPagerEntity
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.PopupDisplayType
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.ShowStatus
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdDataSource.GetAdCallback
import co.vellezo.offerwall.data.source.AdDataSource.LoadAdListCallback
import co.vellezo.offerwall.data.source.AdDataSource.LoadAdListCallback2
import co.vellezo.offerwall.data.source.AdDataSource.LoadPlacementListCallback
import co.vellezo.offerwall.data.source.local.LocalBannerDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSource
import co.vellezo.offerwall.data.toAdBannerEntity
import co.vellezo.offerwall.data.toAdPopupEntity
import co.vellezo.offerwall.data.toImageBannerEntity
import co.vellezo.offerwall.data.toImagePopupEntity
import io.reactivex.Observable as ApiSingle
import offerwall.VellezoHelper
import offerwall.VellezoSdk
import offerwall.PrefKey
import offerwall.api.AdRequests
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class AdRepository(
  var localDataSource: LocalAdDataSource,
  var remoteDataSource: RemoteAdDataSource,
  private val localBannerDataSource: LocalBannerDataSource,
  private val remoteLogicListDataSource: RemoteLogicListDataSource
) : AdDataSource {
  /**
   * Reads true when the flag is set or the remote source reports expiry, so setting it to false
   * does not stop a refetch once the remote data has expired.
   */
  var cacheIsDirty = false
    get() = field || remoteDataSource.isExpired()
  /**
   * Starts true, so the first getPlacementList call always goes remote.
   */
  var placementCacheIsDirty = true

  companion object {
    // Higher priority first
    private val POPUP_PRIORITY_DESC = Comparator<Popup> { popup1, popup2 ->
      popup2.priority.compareTo(popup1.priority)
    }

    /**
     * Returns a negative value when popup1 has the higher priority: priorities 5 and 2 give
     * 2.compareTo(5) = -1, so 5 sorts first.
     */
    fun comparePopup(popup1: Popup, popup2: Popup): Int = POPUP_PRIORITY_DESC.compare(popup1, popup2)
  }

  override fun getAd(adId: Int, from: String, callback: GetAdCallback) {
    getAdFromRemoteDataSource(adId, from, callback)
  }

  /**
   * Loads from remote when nothing is cached or the cache is dirty, and otherwise serves the local
   * list.
   */
  override fun getAdList(from: String, callback: LoadAdListCallback) {
    // 광고 정보가 있으면서, cacheIsDirty가 아닌경우는 list를 불러줌.
    if (localDataSource.isEmpty() || cacheIsDirty) {
      getAdListFromRemoteDataSouce(from, callback)
    } else {
      localDataSource.getAdList(from, callback)
    }
  }

  override fun getCachedAdList(tabSlug: String, callback: LoadAdListCallback2) {
    localDataSource.getCachedAdList(tabSlug, callback)
  }

  override fun getPlacementList(callback: LoadPlacementListCallback) {
    // Serves placements locally only when some are stored and the placement flag is clear.
    if (!localDataSource.isPlacementEmpty() && placementCacheIsDirty.not()) {
      localDataSource.getPlacementList(callback)
    } else {
      getPlacementListFromRemote(callback)
    }
  }

  /**
   * Passes the remote result and any error straight to the caller, and caches nothing for a single
   * ad.
   */
  private fun getAdFromRemoteDataSource(adId: Int, from: String, callback: GetAdCallback) {
    remoteDataSource.getAd(adId, from, object : GetAdCallback {
      override fun onAdLoaded(ad: Ad?) {
        callback.onAdLoaded(ad)
      }

      override fun onDataNotAvailable(throwable: Throwable) {
        callback.onDataNotAvailable(throwable)
      }
    })
  }

  /**
   * The cache is only updated on success. On error the callback is told and the dirty state stays
   * as it was, so the next read retries remote.
   */
  fun getAdListFromRemoteDataSouce(from: String, callback: LoadAdListCallback) {
    remoteDataSource.getAdList(from, object : LoadAdListCallback {
      override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
        cacheIsDirty = false
        localDataSource.saveTabList(tabs)
        localDataSource.saveAdList(adList)
        saveRewardTypes(adList)

        // Sums the rewards that can still be earned for each reward type over ads that are not
        // completed, have status NONE or NORMAL, and allow the call to action. For example, two
        // such ads of one type with 100 and 50 store 150 under that type's key. An exception is
        // swallowed, and if it comes before the write, the preference keeps its previous value.
        try {
          // 보상 유형별 적립 가능한 보상 합계를 저장
          localDataSource
              .getAdListWithSync()
              .asSequence()
              .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
              .groupBy { it.rewardTypeId }
              .let { adMap ->
                val json = JSONObject()
                adMap.forEach { (rewardTypeId, ads) ->
                  val type = RewardTypes.findById(rewardTypeId)
                  // Ads whose reward type id RewardTypes cannot find are left out of the totals.
                  // groupBy never makes empty groups, so reduce always has at least one element.
                  if (type != null) {
                    val key = type.toJsonString()
                    val sum = ads
                        .asSequence()
                        .map { ad -> ad.accumulableReward }
                        .reduce { a, b ->
                          a + b
                        }
                    json.put(key, sum)
                  }
                }
                // getTotalValidRewardsImpl reads this JSON object back, with reward type JSON
                // strings as keys and integer sums as values.
                VellezoHelper.sdkStore.putStringPref(PrefKey.TOTAL_VALID_REWARDS, json.toString())
              }
        } catch (e: Exception) { e.message }

        // The caller receives the list as read back from local storage, not the raw remote list.
        localDataSource.getAdList(from, callback)
      }

      override fun onDataNotAvailable(throwable: Throwable) {
        callback.onDataNotAvailable(throwable)
      }
    })
  }

  /**
   * Uses the same cache rule as getAdList, but returns an observable instead of calling back.
   */
  fun getAds(from: String): ApiSingle<Ads> {
    return if (localDataSource.isEmpty() || cacheIsDirty) {
      getAdsRemoteDataSource(from)
    } else {
      ApiSingle.just(localDataSource.getAds())
    }
  }

  /**
   * Only reads cached ads for the tab and never triggers a remote refresh. When extras are
   * disabled, banners are neither fetched nor built.
   */
  fun getListEntity(tabSlug: String): ApiSingle<ListEntity> {
    val adSingle: ApiSingle<Pair<List<Ad>, List<Tag>>> = localDataSource.getCachedAdList(tabSlug)

    if (!VellezoSdk.settings.extrasEnabled) {
      return adSingle.map { pair ->
        ListEntity(pair.first, pair.second, emptyList())
      }
    }

    // zip emits once both sources emit. getBanners turns its errors into an empty list, so a
    // banner failure never blocks the ad list.
    return ApiSingle.zip(adSingle, getBanners(), { pair, banners ->
      val (ads, tabs) = pair
      val bannerEntities = createBannerEntities(ads, banners)
      ListEntity(ads, tabs, bannerEntities)
    })
  }

  /**
   * Popup entities are built against the ads from getAds, which may have been refreshed from
   * remote.
   */
  fun getListPagerEntity(from: String): ApiSingle<ListPagerEntity> {
    val adSingle = getAds(from)
    if (!VellezoSdk.settings.extrasEnabled) {
      return adSingle.map {
        ListPagerEntity(it.ads, it.tabs, emptyList())
      }
    }
    val bannerSingle = getBanners()
    val popupSingle = getPopups()

    // zip emits once all three sources emit. The banner result is ignored here.
    return ApiSingle
        .zip(adSingle, bannerSingle, popupSingle, { ads, _, popups ->
          val popupEntities = createPopupEntities(ads.ads, popups)
          ListPagerEntity(ads.ads, ads.tabs, popupEntities)
        })
  }

  /**
   * Runs the same save and reward-sum steps as the callback path, inside map, so they happen only
   * when the remote observable emits and is subscribed.
   */
  private fun getAdsRemoteDataSource(from: String): ApiSingle<Ads> {
    return remoteDataSource.getAds(from)
        .map { ads ->
          cacheIsDirty = false
          localDataSource.saveTabList(ads.tabs)
          localDataSource.saveAdList(ads.ads)
          saveRewardTypes(ads.ads)

          try {
            // 보상 유형별 적립 가능한 보상 합계를 저장
            localDataSource
                .getAdListWithSync()
                .asSequence()
                .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                .groupBy { it.rewardTypeId }
                .let { adMap ->
                  val json = JSONObject()
                  adMap.forEach { (rewardTypeId, ads) ->
                    val type = RewardTypes.findById(rewardTypeId)
                    if (type != null) {
                      val key = type.toJsonString()
                      val sum = ads
                          .asSequence()
                          .map { ad -> ad.accumulableReward }
                          .reduce { a, b ->
                            a + b
                          }
                      json.put(key, sum)
                    }
                  }

                  VellezoHelper.sdkStore.putStringPref(PrefKey.TOTAL_VALID_REWARDS, json.toString())
                }
          } catch (e: Exception) { e.message }

          // Emits the locally stored copy after saving, not the object received from remote.
          localDataSource.getAds()
        }
  }

  // The reward types RewardTypes knows are those the received ads carry.
  private fun saveRewardTypes(ads: List<Ad>) =
      RewardTypes.setFromJson(JSONArray(ads.mapNotNull { it.receivedRewardType?.toJsonString() }.distinct()).toString())

  /**
   * On success clears the placement flag, saves, then answers from local storage. On failure the
   * flag stays set.
   */
  private fun getPlacementListFromRemote(callback: LoadPlacementListCallback) {
    remoteDataSource.getPlacementList(object : LoadPlacementListCallback {
      override fun onPlacementListLoaded(placementList: List<Placement>) {
        placementCacheIsDirty = false
        localDataSource.savePlacementList(placementList)
        localDataSource.getPlacementList(callback)
      }

      override fun onDataNotAvailable(throwable: Throwable) {
        callback.onDataNotAvailable(throwable)
      }
    })
  }

  /**
   * Uses the local banner cache unless it reports null. In that case it fetches remotely, saves
   * the result and reads it back. Any error yields an empty list.
   */
  private fun getBanners(): ApiSingle<List<Banner>> {
    val source = if (localBannerDataSource.isNull()) {
      remoteLogicListDataSource.getBanners()
          .map { banners ->
            localBannerDataSource.saveBanners(banners)
            localBannerDataSource.getBanners()
          }
    } else ApiSingle.just(localBannerDataSource.getBanners())

    return source.onErrorReturn { throwable ->
      throwable.message
      emptyList()
    }
  }

  /**
   * Popups are always fetched remotely and never cached here. They are sorted highest priority
   * first, so priorities 1, 3, 2 come out as 3, 2, 1.
   */
  private fun getPopups(): ApiSingle<List<Popup>> {
    return remoteLogicListDataSource.getPopups()
        .map { it.popups.sortedWith(POPUP_PRIORITY_DESC) }
        .onErrorReturn { throwable ->
          throwable.message
          emptyList()
        }
  }

  /**
   * Handles only visible banners. A banner with a campaign id is dropped when no ad has that id,
   * the ad's call to action is disabled, or the ad's showStatus is -1 and the banner is not for
   * testers.
   */
  private fun createBannerEntities(ads: List<Ad>, banners: List<Banner>): List<BannerEntity> {
    return when {
      banners.isEmpty() -> emptyList()
      else -> banners.fold(mutableListOf()) { acc, banner ->
        if (banner.isVisible) {
          val campaignId = banner.campaignId

          val correspondingAd = when {
            campaignId != null -> {
              ads.find { it.campaignId == campaignId }
                  ?.let {
                    when {
                      !it.isCallToActionEnabled -> null
                      it.showStatus == -1 && banner.showStatus != ShowStatus.TESTER -> null
                      else -> it
                    }
                  }
            }
            else -> null
          }

          // 광고인데 correspondingAd 가 null 인 경우
          if (campaignId != null && correspondingAd == null) return@fold acc

          // The ad id is substituted only when a matching ad exists. Banners without a campaign
          // keep their URL unchanged.
          val landingUrl = replaceLandingUrl(correspondingAd, banner.landingUrl)

          // An image-only banner is kept even without an ad. An ad-resource banner needs a
          // matching ad, so one without a campaign id is dropped. Other display types are skipped.
          when (banner.bannerDisplayTypeId) {
            BannerDisplayType.POPUP_IMAGE_ONLY -> acc.add(banner.toImageBannerEntity(landingUrl))
            BannerDisplayType.AD_RESOURCE -> {
              if (correspondingAd != null) {
                acc.add(banner.toAdBannerEntity(correspondingAd, landingUrl))
              }
            }
            else -> Unit
          }
        }
        return@fold acc
      }
    }
  }

  /**
   * Replaces every "{ad_id}" occurrence: "page?id={ad_id}" with ad id 42 becomes "page?id=42".
   * With no ad, or no placeholder, the URL is returned as given.
   */
  private fun replaceLandingUrl(ad: Ad?, landingUrl: String): String {
    return when {
      ad != null && landingUrl.contains("{ad_id}") -> {
        landingUrl.replace("{ad_id}", "${ad.id}")
      }
      else -> landingUrl
    }
  }

  /**
   * Applies the same visibility, campaign matching and tester rules as createBannerEntities. The
   * input order is kept, so the priority sort from getPopups carries through.
   */
  private fun createPopupEntities(ads: List<Ad>, popups: List<Popup>): List<PopupEntity> {
    return when {
      popups.isEmpty() -> emptyList()
      else -> popups.fold(mutableListOf()) { acc, popup ->
        if (popup.isVisible) {
          val campaignId = popup.campaignId

          val correspondingAd = when {
            campaignId != null -> {
              ads.find { it.campaignId == campaignId }
                  ?.let {
                    when {
                      !it.isCallToActionEnabled -> null
                      it.showStatus == -1 && popup.showStatus != ShowStatus.TESTER -> null
                      else -> it
                    }
                  }
            }
            else -> null
          }

          // 광고인데 correspondingAd 가 null 인 경우
          if (campaignId != null && correspondingAd == null) return@fold acc

          // The ad id is substituted only when a matching ad exists. Popups without a campaign
          // keep their URL unchanged.
          val landingUrl = replaceLandingUrl(correspondingAd, popup.landingUrl)

          // An image-only popup is kept even without an ad. An ad-resource popup needs a matching
          // ad, and other display types are skipped.
          when (popup.popupDisplayTypeId) {
            PopupDisplayType.POPUP_IMAGE_ONLY -> acc.add(popup.toImagePopupEntity(landingUrl))
            PopupDisplayType.AD_RESOURCE -> {
              if (correspondingAd != null) {
                acc.add(popup.toAdPopupEntity(correspondingAd, landingUrl))
              }
            }
            else -> Unit
          }
        }
        return@fold acc
      }
    }
  }

  /**
   * Clears the local ad and banner stores and marks both caches dirty, so the next ad and
   * placement reads go remote.
   */
  fun clearAll() {
    localDataSource.clear()
    localBannerDataSource.clear()
    cacheIsDirty = true
    placementCacheIsDirty = true
  }

  /**
   * The body is the user session params as JSON plus ad_id, which overwrites any ad_id already in
   * those params. Errors pass through ErrorAction's transformer.
   */
  fun generateShareLink(adId: Int, target: String): ApiSingle<ShareLinkResult> {
    return AdRequests.service
        .postShareLink(
            target,
            JSONObject(VellezoSdk.userSession.params)
                .apply {
                  put("ad_id", adId)
                }
                .toString()
                .toRequestBody(AdRequests.jsonMediaType))
        .compose(ErrorAction.transformer())
  }

  fun getTotalValidRewards(callBack: (Map<RewardType, Int>) -> Unit) {
    val totalValidRewardsKey = PrefKey.TOTAL_VALID_REWARDS

    // True when totals are stored and the expiry preference, which is not written here, is not
    // earlier than server time. In that case the stored totals are returned without a network
    // call.
    val expired = VellezoHelper.sdkStore.getStringPref(totalValidRewardsKey) != null && VellezoHelper.sdkStore.getLongPref(PrefKey.TOOL_TIP_EXPIRED_AT) >= VellezoHelper.getServerTime()
    if (expired) {
      return callBack.invoke(getTotalValidRewardsImpl())
    }

    // 저장된 정보가 없거나 만료된 경우, 기존 정보를 삭제합니다.
    VellezoHelper.sdkStore.putStringPref(totalValidRewardsKey, null)

    // The callback runs on both success and failure, so the caller always hears back once the
    // remote call finishes. After a failure, only what getTotalValidRewardsImpl can parse from the
    // cleared preference is returned.
    getAdListFromRemoteDataSouce("tooltip", object : LoadAdListCallback {
      override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
        callBack.invoke(getTotalValidRewardsImpl())
      }

      override fun onDataNotAvailable(throwable: Throwable) {
        callBack.invoke(getTotalValidRewardsImpl())
      }
    })
  }

  /**
   * Keys that RewardType.fromJson cannot map are skipped. If parsing fails, the map keeps the
   * entries added before the failure, which is none if the stored string is not valid JSON.
   */
  fun getTotalValidRewardsImpl(): Map<RewardType, Int> {
    return mutableMapOf<RewardType, Int>()
        .also { map ->
          try {
            val json = JSONObject(VellezoHelper.sdkStore.getStringPref(PrefKey.TOTAL_VALID_REWARDS))
            json.keys().forEach { key ->
              val rewardType = RewardType.fromJson(key)
              if (rewardType != null) {
                map[rewardType] = json.getInt(key)
              }
            }
          } catch (e: Exception) {
            e.message
          }
        }
  }
}
