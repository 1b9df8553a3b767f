/*
 * Two-argument function with no stored target that routes its inputs to one of six static
 * SplashActivity or MainActivity handlers, chosen by index.
 */
package com.brarorio.android.activity;

import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Response;

public final class MixedPairFunction
  implements Function2
{
  private final int index;
  
  public MixedPairFunction(int paramInt)
  {
    this.index = paramInt;
  }
  
  public final Object invoke(Object value1, Object value2)
  {
    // Indexes 0 to 2 expect strings or Booleans for MainActivity. Index 3, 4 and any other value
    // expect a retrofit Call, plus a Response or a Throwable, for SplashActivity.
    switch (this.index)
    {
    default: 
      return SplashActivity.onDisplaySettingFailure((Call)value1, (Throwable)value2);
    case 4: 
      return SplashActivity.onAdsSettingFailure((Call)value1, (Throwable)value2);
    case 3: 
      return SplashActivity.onAdsSettingSuccess((Call)value1, (Response)value2);
    case 2: 
      return MainActivity.handleKeyValue((String)value1, (String)value2);
    case 1: 
      return MainActivity.onToggleChanged((Boolean)value1, (Boolean)value2);
    case 0: 
      return MainActivity.combineStrings((String)value1, (String)value2);
    }
  }
}
