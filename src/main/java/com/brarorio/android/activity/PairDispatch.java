/*
 * Two-argument function that holds one target object and passes it, with both inputs, to one of
 * five static handlers spread over four activity classes.
 */
package com.brarorio.android.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.brarorio.android.components.CommonWebView;

import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Response;

public final class PairDispatch
  implements Function2
{
  private final int index;
  private final Object target;
  
  public PairDispatch(Object paramObject, int paramInt)
  {
    this.index = paramInt;
    this.target = paramObject;
  }
  
  public final Object invoke(Object value1, Object value2)
  {
    // The target's required type depends on the index: LoginActivity for 0, CommonWebView for 1,
    // NewsActivity for 2, String for 3, SplashActivity otherwise. A mismatch throws
    // ClassCastException when invoked.
    switch (this.index)
    {
    default: 
      return SplashActivity.onDisplaySettingSuccess((SplashActivity)this.target, (Call)value1, (Response)value2);
    case 3: 
      return SplashActivity.onSettingValueSuccess((String)this.target, (Call)value1, (Response)value2);
    case 2: 
      return NewsActivity.onNewsRequestFailure((NewsActivity)this.target, (Call)value1, (Throwable)value2);
    case 1: 
      return MainActivity.handleWebViewUrl((CommonWebView)this.target, (WebView)value1, (String)value2);
    case 0: 
      return LoginActivity.handleUrlRequest((LoginActivity)this.target, (WebView)value1, (WebResourceRequest)value2);
    }
  }
}
