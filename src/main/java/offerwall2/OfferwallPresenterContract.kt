package offerwall2

/** The presenter of the offerwall pager. */
interface OfferwallPresenterContract

typealias MoreViewHolder = OfferwallPresenterContract

typealias OfferwallPresenter = AdListPresenter
