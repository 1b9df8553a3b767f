/*
 * One-argument function holding a MainActivity, a Purchase and ProductDetails; invoked with a
 * BillingResult, it passes all four to MainActivity.handleBillingResult and returns its result.
 */
package com.brarorio.android.activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function1;

public final class PurchaseResultHandler
  implements Function1
{
  private final MainActivity activity;
  private final ProductDetails details;
  private final Purchase purchase;
  
  public PurchaseResultHandler(MainActivity paramMainActivity, Purchase paramPurchase, ProductDetails paramProductDetails)
  {
    this.activity = paramMainActivity;
    this.purchase = paramPurchase;
    this.details = paramProductDetails;
  }
  
  public final Object invoke(Object object)
  {
    // The argument order differs from the constructor's: purchase, result, details, then activity.
    return MainActivity.handleBillingResult(this.purchase, (BillingResult)object, this.details, this.activity);
  }
}
