/*
 * Runnable that hands a MainActivity and one string to one of eight static handlers, chosen by
 * index, when run.
 */
package com.brarorio.android.activity;

public final class MainActivityStringTask
  implements Runnable
{
  private final MainActivity activity;
  private final int index;
  private final String text;
  
  public MainActivityStringTask(MainActivity paramMainActivity, String paramString, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
    this.text = paramString;
  }
  
  /**
   * Stores the same state as the other constructor, with the string and activity arguments
   * swapped; both behave identically.
   */
  public MainActivityStringTask(String paramString, MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.text = paramString;
    this.activity = paramMainActivity;
  }
  
  public final void run()
  {
    // Indexes 0 to 6 each select one handler; any other value, for example 7, goes to loadPageUrl.
    // The string is passed on unchanged.
    switch (this.index)
    {
    default: 
      MainActivity.loadPageUrl(this.activity, this.text);
      return;
    case 6: 
      MainActivity.showMessageDialog(this.activity, this.text);
      return;
    case 5: 
      MainActivity.handleInfo(this.activity, this.text);
      return;
    case 4: 
      MainActivity.openIntentUrl(this.activity, this.text);
      return;
    case 3: 
      MainActivity.runScriptAction(this.activity, this.text);
      return;
    case 2: 
      MainActivity.shopButtonActionWithSku(this.activity, this.text);
      return;
    case 1: 
      MainActivity.shopButtonActionWithProduct(this.activity, this.text);
      return;
    case 0: 
      MainActivity.showPendingInfo(this.activity, this.text);
    }
  }
}
