/*
 * Handles two kinds of click from the brand list. Kind 0 moves the banner pager forward one page
 * and wraps to the first page after the last one. Any other kind opens an ad: the video detail
 * screen if the ad has detail video, otherwise its external link. Before opening, a new click id
 * and the presenter's tab and tag slugs are stored in the SDK config.
 */
package app.brand

import co.vellezo.offerwall.data.Ad
import offerwall.VellezoSdk
import app.offerwall.ui3.AdListPresenter
import app.tracking.SdkConfig
import app.util.OfferUtils
import app.util.ViewPagerUtils
import kotlin.jvm.internal.Lambda

class BannerOrAdClickAction(val f: BrandListPageFragment, val kind: Int): Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                f.pager?.let {
                    val currentPosition = it.currentItem
                    var next = currentPosition + 1
                    // Example: with 5 banner items and current item 4, next is 5, which wraps to
                    // 0. With a single item, next wraps to 0, the same as the current item, so no
                    // scroll happens.
                    if (next >= f.bannerAdapter.itemCount) next = 0
                    if (currentPosition != next) {
                        f.pager?.let { pager -> ViewPagerUtils.smoothScrollTo(pager, next) }
                    }
                }
            }
            else -> {
                // Every kind other than 0 expects an Ad argument, and the cast throws for anything
                // else.
                val ad = p1 as Ad

                ad.adDetailVideo?.let {
                    val videoType = it.orientation.name
                    val sdkConfig = VellezoSdk.sdkConfig
                    val tab = (f.getPresenter() as AdListPresenter).tabSlug
                    val category = (f.getPresenter() as AdListPresenter).tagSlug
                    sdkConfig.clickId = SdkConfig.newClickId()
                    sdkConfig.tab = tab
                    sdkConfig.category = category
                    val i = OfferUtils.createVideoDetailIntent(f.requireContext(), ad.id, "ad_list", videoType, null)

                    f.startActivity(i)
                } ?: f.openExternalLink(ad.viewUrl.orEmpty(), ad.titleBar, null)
            }
        }
    }
}
