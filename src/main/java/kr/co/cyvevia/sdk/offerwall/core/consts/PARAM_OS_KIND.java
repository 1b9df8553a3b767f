/*
 * Maps each OS choice to the value sent as the request's os parameter.
 */
package kr.co.cyvevia.sdk.offerwall.core.consts;

public enum PARAM_OS_KIND {
    AOS("aos"),
    ANY("any");

    private final String os;

    PARAM_OS_KIND(String os) {
        this.os = os;
    }

    public String getOs() {
        return os;
    }
}
