/*
 * Runnable that runs one of three argument-free MainActivity static methods: indexes 0 and 1 pick
 * two, and any other value the third.
 */
package com.brarorio.android.activity;

public final class StaticActionTask
  implements Runnable
{
  private final int index;
  
  public StaticActionTask(int paramInt)
  {
    this.index = paramInt;
  }
  
  public final void run()
  {
    switch (this.index)
    {
    default: 
      MainActivity.runCleanupTask();
      return;
    case 1: 
      MainActivity.runBackgroundTask();
      return;
    case 0: 
      MainActivity.runScheduledTask();
    }
  }
}
