/*
 * Builds three static lookup tables that turn the ordinal of a response, display or ad-kind enum
 * constant into a small case number starting at 1. Each table is sized by its enum's values(), so
 * any ordinal indexes in range. Constants that are not listed keep the default 0. A switch on
 * table[constant.ordinal()] therefore sees 1..n for listed constants and 0 for the rest.
 */
package app.offerwall.qna;

import kr.co.cyvevia.sdk.offerwall.core.consts.OFFERWALL_DISPLAY_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_AD_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;

public abstract class OfferwallKindMapping {
  /**
   * SUCCESS_200 maps to 1 and the errors map to 2 through 9 in listed order; for example,
   * ERROR_404 maps to 5.
   */
  public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND = new int[RESPONSE_KIND.values().length];
  /**
   * Display table: CARD_MODE maps to 1, BANNER_MODE to 2, INTERSTITIAL_MODE to 3 and HISTORY_MODE
   * to 4.
   */
  public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND;
  /**
   * Ad-kind table: ALL maps to 1, PARTICIPATE to 2, SHOPPING to 3, CPI to 4, CPE to 5 and CPA to
   * 6.
   */
  public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$PARAM_AD_KIND;

  static {
    // Each write sits in its own try. If a constant is missing from the enum at run time, the
    // NoSuchFieldError affects only that slot, which stays 0, and the remaining entries are still
    // filled.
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
    // The array is created here rather than at its declaration, but still ahead of the writes
    // below that index it.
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
      $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$OFFERWALL_DISPLAY_KIND[OFFERWALL_DISPLAY_KIND.HISTORY_MODE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    // Same pattern as above: the array is created first, then each constant gets one guarded
    // write.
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
  }
}
