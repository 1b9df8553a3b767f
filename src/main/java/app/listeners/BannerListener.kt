package app.listeners

import app.brand.BrandListPageFragment
import co.vellezo.offerwall.data.BannerEntity

/** A banner click on the brand page opens its landing link; kind 3 is the only kind built. */
class BannerListener(val f: BrandListPageFragment, val kind: Int) : (BannerEntity, Int) -> Unit {
    override fun invoke(item: BannerEntity, position: Int) {
        f.openExternalLink(item.landingUrl, "", "banner")
    }
}
