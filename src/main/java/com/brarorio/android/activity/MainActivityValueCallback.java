/*
 * ValueCallback that passes each received value to one of fifteen static handlers, chosen by the
 * index given at construction. It holds no activity, so every target is a static method taking
 * only the value.
 */
package com.brarorio.android.activity;

import android.webkit.ValueCallback;

public final class MainActivityValueCallback
  implements ValueCallback
{
  private final int index;
  
  public MainActivityValueCallback(int paramInt)
  {
    this.index = paramInt;
  }
  
  public final void onReceiveValue(Object value)
  {
    switch (this.index)
    {
    // Any index above 13 or below 0 goes to sendAdid.
    default: 
      MainActivity.sendAdid((String)value);
      return;
    case 13: 
      MainActivity.onLoadScriptResult((String)value);
      return;
    case 12: 
      MainActivity.onInitScriptResult((String)value);
      return;
    case 11: 
      MainActivity.onScriptResult((String)value);
      return;
    case 10: 
      MainActivity.saveAdid((String)value);
      return;
    case 9: 
      MainActivity.refreshHeartAction((String)value);
      return;
    case 8: 
      // Only index 8 expects a Boolean; every other index casts the value to String, so a value of
      // the wrong type throws ClassCastException.
      MainActivity.onCookiesRemoved((Boolean)value);
      return;
    case 7: 
      MainActivity.onOfferwallCheckResult((String)value);
      return;
    case 6: 
      MainActivity.onSetupScriptResult((String)value);
      return;
    case 5: 
      MainActivity.onFailureScriptResult((String)value);
      return;
    case 4: 
      MainActivity.onStartScriptResult((String)value);
      return;
    case 3: 
      MainActivity.onSuccessScriptResult((String)value);
      return;
    case 2: 
      MainActivity.onSuccessCallbackResult((String)value);
      return;
    case 1: 
      // Index 1 is the only branch that goes to LoginActivity rather than to a MainActivity class.
      LoginActivity.onLoginScriptResult((String)value);
      return;
    case 0: 
      MainActivity$onCreate$6$28$1$1.ignoreResult((String)value);
    }
  }
}
