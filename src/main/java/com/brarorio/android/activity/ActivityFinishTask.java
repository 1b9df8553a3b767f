/*
 * Runnable that, when run, calls one of three static activity methods chosen by the index given at
 * construction.
 */
package com.brarorio.android.activity;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityFinishTask
  implements Runnable
{
  private final AppCompatActivity activity;
  private final int index;
  
  public ActivityFinishTask(AppCompatActivity paramAppCompatActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramAppCompatActivity;
  }
  
  public final void run()
  {
    // Indexes 0 and 1 need a WebActivity; any other index casts the activity to SplashActivity, so
    // a mismatch throws ClassCastException on run.
    switch (this.index)
    {
    default: 
      SplashActivity.launchLoginActivity((SplashActivity)this.activity);
      return;
    case 1: 
      WebActivity.runDelayedAction((WebActivity)this.activity);
      return;
    case 0: 
      WebActivity.runPendingAction((WebActivity)this.activity);
    }
  }
}
