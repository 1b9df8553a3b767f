/*
 * Runnable that, when run, calls one of sixteen static methods with the stored MainActivity,
 * chosen by the index given at construction. It carries no other data, so each target receives
 * only the activity.
 */
package com.brarorio.android.activity;

public final class MainActivityActionTask
  implements Runnable
{
  private final MainActivity activity;
  private final int index;
  
  public MainActivityActionTask(MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
  }
  
  public final void run()
  {
    // Indexes 0 to 14 each name one MainActivity method. Any other value, such as 15 or -1, falls
    // to the default branch, which calls MainActivity$initVellezo$1.showOfferwall instead.
    switch (this.index)
    {
    default: 
      MainActivity$initVellezo$1.showOfferwall(this.activity);
      return;
    case 14: 
      MainActivity.onPurchaseConsumed(this.activity);
      return;
    case 13: 
      MainActivity.showBelnerexOfferwall(this.activity);
      return;
    case 12: 
      MainActivity.requestInAppReviewFlow(this.activity);
      return;
    case 11: 
      MainActivity.showLoadingView(this.activity);
      return;
    case 10: 
      MainActivity.hideLoadingView(this.activity);
      return;
    case 9: 
      MainActivity.openVellezoOfferwall(this.activity);
      return;
    case 8: 
      MainActivity.finishAndClose(this.activity);
      return;
    case 7: 
      MainActivity.closeOfferwallToast(this.activity);
      return;
    case 6: 
      MainActivity.showTnkOfferwall(this.activity);
      return;
    case 5: 
      MainActivity.onPurchaseFailed(this.activity);
      return;
    case 4: 
      MainActivity.onPurchaseCompleted(this.activity);
      return;
    case 3: 
      MainActivity.showReloginMessage(this.activity);
      return;
    case 2: 
      MainActivity.showTapjoyOfferwall(this.activity);
      return;
    case 1: 
      MainActivity.reloadMainPage(this.activity);
      return;
    case 0: 
      MainActivity.refreshWebView(this.activity);
    }
  }
}
