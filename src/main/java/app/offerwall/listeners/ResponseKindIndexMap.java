/*
 * Holds one lookup table from RESPONSE_KIND ordinals to case numbers 1 to 10, filled once when the
 * class initialises. Unlike the tables in EnumSwitchMaps and ResponseKindSwitchMap, ERROR_999 is 9
 * here rather than 2, which moves ERROR_400 through ERROR_500 down one place, so a switch must
 * read the table it was written for. Each write catches NoSuchFieldError, so a missing constant
 * only leaves its slot at 0, which no case matches.
 */
package app.offerwall.listeners;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;

public abstract class ResponseKindIndexMap {

    /**
     * Indexed by ordinal: the ERROR_404 slot holds 4, and any constant not listed below holds 0.
     */
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND = new int[RESPONSE_KIND.values().length];

    static {
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.SUCCESS_200.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_400.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_403.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_404.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_450.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_451.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_458.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_500.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_999.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_460.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
