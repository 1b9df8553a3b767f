/*
 * Maps each OFFERWALL_DISPLAY_KIND ordinal to a case number: card 1, banner 2, interstitial 3 and
 * history 4. Any other constant stays at 0.
 */
package app.offerwall.ui;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;

public abstract class AdPagerSwitchMap {
    /**
     * Has one slot per enum constant known when the class is initialized, so a lookup by ordinal
     * stays in range.
     */
    public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND = new int[OFFERWALL_DISPLAY_KIND.values().length];

    static {
        // Entries are set in separate try blocks, so NoSuchFieldError for one absent constant
        // leaves only that slot at 0.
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
