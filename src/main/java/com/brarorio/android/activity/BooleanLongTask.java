/*
 * Runnable holding a flag and a long value; when run it passes both to
 * MainActivity.applyDelayedState, long first.
 */
package com.brarorio.android.activity;

public final class BooleanLongTask
  implements Runnable
{
  private final long delay;
  private final boolean enabled;
  
  public BooleanLongTask(boolean paramBoolean, long paramLong)
  {
    this.enabled = paramBoolean;
    this.delay = paramLong;
  }
  
  public final void run()
  {
    MainActivity.applyDelayedState(this.delay, this.enabled);
  }
}
