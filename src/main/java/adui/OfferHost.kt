package adui

/** The tab page fragment the list adapter and its holders serve. */
typealias OfferHost = OfferListFragment

typealias DefaultAdListFragment = OfferListFragment
