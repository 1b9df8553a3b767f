/*
 * Runnable holding a MainActivity and two strings, which it passes in order to one of two handlers
 * when run.
 */
package com.brarorio.android.activity;

public final class MainActivityDualStringTask
  implements Runnable
{
  private final MainActivity activity;
  private final String first;
  private final int index;
  private final String second;
  
  public MainActivityDualStringTask(MainActivity paramMainActivity, String paramString1, String paramString2, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
    this.first = paramString1;
    this.second = paramString2;
  }
  
  public final void run()
  {
    // Index 0 goes to showTitledAlert; any other value goes to handleKeyValueAction. In both,
    // first and second keep their constructor order.
    switch (this.index)
    {
    default: 
      MainActivity.handleKeyValueAction(this.activity, this.first, this.second);
      return;
    case 0: 
      MainActivity.showTitledAlert(this.activity, this.first, this.second);
      return;
    }
  }
}
