/*
 * One-argument function that casts its input to the type the chosen MainActivity handler needs and
 * returns that handler's result. The index selects among ten handlers taking a string, an int, a
 * ValueCallback or a long.
 */
package com.brarorio.android.activity;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

public final class MainActivityFunction
  implements Function1
{
  private final MainActivity activity;
  private final int index;
  
  public MainActivityFunction(MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
  }
  
  public final Object invoke(Object object)
  {
    MainActivity localMainActivity = this.activity;
    switch (this.index)
    {
    // Any index outside 0 to 8 goes to onUrlChanged, with the input cast to String.
    default: 
      return MainActivity.onUrlChanged(localMainActivity, (String)object);
    case 8: 
      // The Integer is unboxed here, so a null input throws NullPointerException; the Long in case
      // 0 is unboxed the same way.
      return MainActivity.onProgressChanged(localMainActivity, ((Integer)object).intValue());
    case 7: 
      return MainActivity.onMessageRequest(localMainActivity, (String)object);
    case 6: 
      return MainActivity.onToastRequest(localMainActivity, (String)object);
    case 5: 
      return MainActivity.onOpenUrlRequest(localMainActivity, (String)object);
    case 4: 
      return MainActivity.onFileChooserRequest(localMainActivity, (ValueCallback)object);
    case 3: 
      return MainActivity.onCopyText(localMainActivity, (String)object);
    case 2: 
      return MainActivity.onShareText(localMainActivity, (String)object);
    case 1: 
      return MainActivity.onTitleReceived(localMainActivity, (String)object);
    case 0: 
      return MainActivity$initTNK$1$1.onPointEarned(localMainActivity, ((Long)object).longValue());
    }
  }
}
