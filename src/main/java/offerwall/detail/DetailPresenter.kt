package offerwall.detail

/** The presenter of an ad detail screen. */
interface DetailPresenter {
    fun loadAd(placement: String)
    fun participate()
}
