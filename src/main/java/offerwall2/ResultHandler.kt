/*
 * Routes presenter load results by kind. Kinds 0 and 2 pass the loaded ads and tabs to
 * OfferwallPresenter.onAdsLoaded, and kind 0 also stores the entity's popup entities in
 * presenter.tabs. Kind 1 and any other kind hand the value, cast to Throwable, to onLoadError.
 */
package offerwall2

import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.ListPagerEntity
import kotlin.jvm.internal.Lambda

// One Function1 shared by several presenter callbacks; kind selects the branch
class ResultHandler(
    val presenter: OfferwallPresenter,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val dto = t as ListPagerEntity
                OfferwallPresenter.onAdsLoaded(presenter, dto.ads, dto.tabs)
                presenter.tabs = dto.popupEntities
            }
            1 -> OfferwallPresenter.onLoadError(presenter, t as Throwable)
            2 -> {
                val ads = t as Ads
                OfferwallPresenter.onAdsLoaded(presenter, ads.ads, ads.tabs)
            }
            else -> OfferwallPresenter.onLoadError(presenter, t as Throwable)
        }
    }
}
