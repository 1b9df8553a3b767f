/*
 * Builds a table indexed by OFFERWALL_DISPLAY_KIND ordinal that gives four known modes the case
 * numbers 1 to 4. Every other constant gets 0.
 */
package app.offerwall.ui;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;

public abstract class AdListSwitchMap {
    /**
     * Sized from values() when the class loads, so every constant present at run time has a slot.
     */
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND = new int[OFFERWALL_DISPLAY_KIND.values().length];

    static {
        // Each entry has its own try. A constant missing at run time raises NoSuchFieldError and
        // leaves only its own slot at 0, while the other entries are still set.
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
            $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.HISTORY_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
