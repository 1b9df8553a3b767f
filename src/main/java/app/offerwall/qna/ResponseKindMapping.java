/*
 * Holds one static table that maps each RESPONSE_KIND constant's ordinal to a case number.
 * SUCCESS_200 maps to 1, and ERROR_999, ERROR_400, ERROR_403, ERROR_404, ERROR_450, ERROR_451,
 * ERROR_458 and ERROR_500 map to 2 through 9. The values match the response table in
 * OfferwallKindMapping.
 */
package app.offerwall.qna;

import kr.co.cyvevia.sdk.offerwall.core.consts.RESPONSE_KIND;

public abstract class ResponseKindMapping {
  /**
   * Sized by values(), so every ordinal is a valid index; constants that are not listed read 0.
   */
  public static final int[] $SwitchMap$kr$co$pointclick$sdk$offerwall$core$consts$RESPONSE_KIND = new int[RESPONSE_KIND.values().length];

  static {
    // Each write is guarded on its own, so a constant absent at run time leaves its slot at 0
    // without stopping the writes that follow.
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
  }
}
