/*
 * One-argument function that pairs a stored target with its input and calls one of four static
 * handlers chosen by index.
 */
package com.brarorio.android.activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function1;

public final class SingleDispatch
  implements Function1
{
  private final int index;
  private final Object target;
  
  public SingleDispatch(Object paramObject, int paramInt)
  {
    this.index = paramInt;
    this.target = paramObject;
  }
  
  public final Object invoke(Object object)
  {
    // Indexes 0 to 2 need a LoginActivity target and a string input; any other index needs a
    // Purchase target and a one-time purchase offer details input.
    switch (this.index)
    {
    default: 
      return MainActivity.handleOfferDetails((Purchase)this.target, (ProductDetails.OneTimePurchaseOfferDetails)object);
    case 2: 
      return LoginActivity.handleErrorMessage((LoginActivity)this.target, (String)object);
    case 1: 
      return LoginActivity.handleSessionMessage((LoginActivity)this.target, (String)object);
    case 0: 
      return LoginActivity.handleLoginMessage((LoginActivity)this.target, (String)object);
    }
  }
}
