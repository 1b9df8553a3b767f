/*
 * Two action kinds, get and check, with no fields or methods.
 */
package kr.co.cyvevia.sdk.offerwall.core.consts;

public enum PARAM_ACTION_KIND {
    GET_ACTION,
    CHECK_ACTION
}
