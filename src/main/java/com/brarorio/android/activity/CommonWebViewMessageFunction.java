/*
 * Four-argument function that passes a captured CommonWebView and MainActivity, plus the received
 * WebView, two Booleans and a Message, to MainActivity.onCreateWindow.
 */
package com.brarorio.android.activity;

import android.os.Message;
import android.webkit.WebView;

import com.brarorio.android.components.CommonWebView;

import kotlin.jvm.functions.Function4;

public final class CommonWebViewMessageFunction
  implements Function4
{
  private final MainActivity activity;
  private final CommonWebView webView;
  
  public CommonWebViewMessageFunction(MainActivity paramMainActivity, CommonWebView paramCommonWebView)
  {
    this.webView = paramCommonWebView;
    this.activity = paramMainActivity;
  }
  
  public final Object invoke(Object object, Object object2, Object object3, Object object4)
  {
    // Each argument is cast in order, so a wrong type in any position throws ClassCastException
    // before the handler runs.
    return MainActivity.onCreateWindow(this.webView, this.activity, (WebView)object, (Boolean)object2, (Boolean)object3, (Message)object4);
  }
}
