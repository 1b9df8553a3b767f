/*
 * Holds three lookup tables, each turning an enum constant's ordinal into a small fixed case
 * number, so a switch elsewhere can branch on an int. Each table is sized from its enum's values()
 * length. Ordinals that get no entry stay 0, which matches no case. Every write sits in its own
 * try that swallows NoSuchFieldError, so a constant missing from the enum at run time only leaves
 * a 0 slot and does not stop class initialisation.
 */
package app.offerwall.listeners;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;

public abstract class EnumSwitchMaps {

    /**
     * The numbering is SUCCESS_200 1, ERROR_999 2, then ERROR_400 through ERROR_458 as 3 to 8 in
     * listed order, ERROR_500 9 and ERROR_460 10. ResponseKindIndexMap numbers the same constants
     * differently, so a switch must read the table it was written against.
     */
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND = new int[RESPONSE_KIND.values().length];
    /**
     * Declared without a value and assigned in the static block after the first table is filled.
     * Being final, it must be set exactly once there.
     */
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND;
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND;

    static {
        try {
            // A switch reads table[kind.ordinal()]; for SUCCESS_200 this yields 1 whatever that
            // constant's position in the enum is.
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
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND[RESPONSE_KIND.ERROR_460.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The six listed constants get 1 to 6 in listed order, from ALL as 1 to CPA as 6. Any
        // other constant in PARAM_AD_KIND keeps 0.
        $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND = new int[PARAM_AD_KIND.values().length];
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.PARTICIPATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.SHOPPING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.CPI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.CPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND[PARAM_AD_KIND.CPA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // CARD_MODE is 1, BANNER_MODE 2, INTERSTITIAL_MODE 3, DEFAULT 4 and HISTORY_MODE 5.
        // DEFAULT gets its own non-zero case rather than sharing 0 with unlisted constants.
        $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND = new int[OFFERWALL_DISPLAY_KIND.values().length];
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.CARD_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.BANNER_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.INTERSTITIAL_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.HISTORY_MODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
