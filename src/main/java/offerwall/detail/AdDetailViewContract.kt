package offerwall.detail

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError

/** The ad detail screen as its presenter sees it. */
interface AdDetailViewContract {
    fun bindAd(ad: Ad)
    fun onError(error: VellezoError)
    fun showParticipateError(participateError: ParticipateError)
    fun setPresenter(worker: Any?)
}
