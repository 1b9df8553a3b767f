/*
 * Dialog button listener that forwards the dialog and the clicked button value to a MainActivity
 * or WebActivity handler, chosen by index.
 */
package com.brarorio.android.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogActivityClickListener
  implements DialogInterface.OnClickListener
{
  private final AppCompatActivity activity;
  private final int index;
  
  public DialogActivityClickListener(AppCompatActivity paramAppCompatActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramAppCompatActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only index 0 expects a MainActivity; every other index casts the stored activity to
    // WebActivity, so index and activity type must agree.
    switch (this.index)
    {
    default: 
      WebActivity.onDialogButtonClick((WebActivity)this.activity, paramDialogInterface, paramInt);
      return;
    case 0: 
      MainActivity.handleDialogClick((MainActivity)this.activity, paramDialogInterface, paramInt);
      return;
    }
  }
}
