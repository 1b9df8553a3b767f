/*
 * Click listener that forwards a click, along with a captured button array, one button and the
 * MainActivity, to one of five static tab handlers chosen by index.
 */
package com.brarorio.android.activity;

import android.view.View;
import android.widget.Button;

public final class ButtonClickListener
  implements View.OnClickListener
{
  private final Button button;
  private final Button[] buttons;
  private final MainActivity activity;
  private final int index;
  
  public ButtonClickListener(Button[] paramArrayOfButton, Button paramButton, MainActivity paramMainActivity, int paramInt)
  {
    this.index = paramInt;
    this.buttons = paramArrayOfButton;
    this.button = paramButton;
    this.activity = paramMainActivity;
  }
  
  public final void onClick(View paramView)
  {
    // Indexes 0 to 3 pick specific handlers, with 1 going to setBottomTabClick; any value outside
    // 0 to 3 goes to onMyPageTabClick. The clicked view is passed on as received.
    switch (this.index)
    {
    default: 
      MainActivity.onMyPageTabClick(this.buttons, this.button, this.activity, paramView);
      return;
    case 3: 
      MainActivity.onStoreTabClick(this.buttons, this.button, this.activity, paramView);
      return;
    case 2: 
      MainActivity.onContentsTabClick(this.buttons, this.button, this.activity, paramView);
      return;
    case 1: 
      MainActivity.setBottomTabClick(this.buttons, this.button, this.activity, paramView);
      return;
    case 0: 
      MainActivity.onHomeTabClick(this.buttons, this.button, this.activity, paramView);
    }
  }
}
