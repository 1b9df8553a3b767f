/*
 * Holds one table turning RESPONSE_KIND ordinals into switch case numbers, numbered the same as
 * the RESPONSE_KIND table in EnumSwitchMaps. SUCCESS_200 is 1, ERROR_999 2, ERROR_400 through
 * ERROR_500 are 3 to 9 and ERROR_460 is 10. The length comes from values(), so every ordinal has a
 * slot and unlisted constants read 0. Each write is guarded separately against NoSuchFieldError,
 * so one missing constant does not stop the others being set.
 */
package app.offerwall.listeners;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;

public abstract class ResponseKindSwitchMap {

    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND = new int[RESPONSE_KIND.values().length];

    static {
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.SUCCESS_200.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_999.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_400.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_403.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_404.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_450.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_451.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_458.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_500.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // ERROR_460 is placed last as 10, after ERROR_500, so case numbers do not follow the
            // numbers in the constant names.
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_460.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
