/*
 * Gives the one presenter type two short names in the adlist package.
 */
package adlist

typealias AdListPagePresenter = app.offerwall.ui3.AdListPresenter

typealias AdListPresenter = app.offerwall.ui3.AdListPresenter
