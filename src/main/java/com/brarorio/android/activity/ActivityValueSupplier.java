/*
 * No-argument function that forwards to one of eleven static activity handlers, chosen by the
 * stored index, and returns that handler's result unchanged.
 */
package com.brarorio.android.activity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityValueSupplier
  implements Function0
{
  private final AppCompatActivity activity;
  private final int index;
  
  public ActivityValueSupplier(AppCompatActivity paramAppCompatActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramAppCompatActivity;
  }
  
  public final Object invoke()
  {
    // Indexes 0 through 9 each map to a MainActivity handler and need a MainActivity. Any other
    // index, such as 10 or -1, goes to the WebActivity back handler and needs a WebActivity;
    // otherwise the cast throws.
    switch (this.index)
    {
    default: 
      return WebActivity.onBackRequested((WebActivity)this.activity);
    case 9: 
      return MainActivity.onUpdateRequested((MainActivity)this.activity);
    case 8: 
      return MainActivity.onPermissionRequested((MainActivity)this.activity);
    case 7: 
      return MainActivity.onNoticeRequested((MainActivity)this.activity);
    case 6: 
      return MainActivity.onSettingsRequested((MainActivity)this.activity);
    case 5: 
      return MainActivity.onShareRequested((MainActivity)this.activity);
    case 4: 
      return MainActivity.onLogoutRequested((MainActivity)this.activity);
    case 3: 
      return MainActivity.onLoginRequested((MainActivity)this.activity);
    case 2: 
      return MainActivity.onRefreshRequested((MainActivity)this.activity);
    case 1: 
      return MainActivity.onRetryRequested((MainActivity)this.activity);
    case 0: 
      return MainActivity.onCloseRequested((MainActivity)this.activity);
    }
  }
}
