/*
 * Three-argument function that casts each input to String and passes them, after the stored
 * MainActivity, to one of three handlers.
 */
package com.brarorio.android.activity;

import kotlin.jvm.functions.Function3;

public final class MainActivityTripleFunction
  implements Function3
{
  private final MainActivity activity;
  private final int index;
  
  public MainActivityTripleFunction(MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramMainActivity;
  }
  
  public final Object invoke(Object object, Object object2, Object object3)
  {
    int i = this.index;
    MainActivity localMainActivity = this.activity;
    // Index 0 selects handleAdReward and 1 handleAdError; every other value goes to handleAdEvent.
    // The handler's return value is passed back unchanged.
    switch (i)
    {
    default: 
      return MainActivity.handleAdEvent(localMainActivity, (String)object, (String)object2, (String)object3);
    case 1: 
      return MainActivity.handleAdError(localMainActivity, (String)object, (String)object2, (String)object3);
    case 0: 
      return MainActivity.handleAdReward(localMainActivity, (String)object, (String)object2, (String)object3);
    }
  }
}
