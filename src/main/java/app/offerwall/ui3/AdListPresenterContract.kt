package app.offerwall.ui3

/** The presenter of a tab page. */
interface AdListPresenterContract

typealias AdListFilter = AdListPresenter
