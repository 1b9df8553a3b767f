/*
 * Lets the addetail package call offerwall.detail.ParticipateError by the name AdDetailError.
 */
package addetail

typealias AdDetailError = offerwall.detail.ParticipateError
