/*
 * Two-argument function that routes its inputs to one of two MainActivity handlers by index and
 * returns the handler's result.
 */
package com.brarorio.android.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import kotlin.jvm.functions.Function2;

public final class MainActivityWebFunction
  implements Function2
{
  private final MainActivity activity;
  private final int index;
  
  public MainActivityWebFunction(MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
  }
  
  public final Object invoke(Object object, Object object2)
  {
    // Index 0 treats the inputs as a WebView and a WebResourceRequest; any other index treats both
    // as strings for handleNewsConfig.
    switch (this.index)
    {
    default: 
      return MainActivity.handleNewsConfig(this.activity, (String)object, (String)object2);
    case 0: 
      return MainActivity.shouldOverrideRequest(this.activity, (WebView)object, (WebResourceRequest)object2);
    }
  }
}
