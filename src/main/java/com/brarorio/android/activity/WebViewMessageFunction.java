/*
 * Four-argument function that forwards its inputs, after the stored activity, to one of four
 * handlers on MainActivity or NewsActivity, chosen by index.
 */
package com.brarorio.android.activity;

import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function4;

public final class WebViewMessageFunction
  implements Function4
{
  private final AppCompatActivity activity;
  private final int index;
  
  public WebViewMessageFunction(AppCompatActivity paramAppCompatActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramAppCompatActivity;
  }
  
  public final Object invoke(Object object, Object object2, Object object3, Object object4)
  {
    // Index 0 and the default branch take a WebView, two Booleans and a Message; index 1 takes
    // three strings and a Long; index 2 takes four strings. Only the default branch expects a
    // NewsActivity.
    switch (this.index)
    {
    default: 
      return NewsActivity.handleCreateWindow((NewsActivity)this.activity, (WebView)object, (Boolean)object2, (Boolean)object3, (Message)object4);
    case 2: 
      return MainActivity.onBridgeEvent((MainActivity)this.activity, (String)object, (String)object2, (String)object3, (String)object4);
    case 1: 
      return MainActivity.handleDownloadRequest((MainActivity)this.activity, (String)object, (String)object2, (String)object3, (Long)object4);
    case 0: 
      return MainActivity.handleCreateWindow((MainActivity)this.activity, (WebView)object, (Boolean)object2, (Boolean)object3, (Message)object4);
    }
  }
}
