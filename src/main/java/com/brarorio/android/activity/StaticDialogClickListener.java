/*
 * Dialog button listener with no captured activity that forwards the dialog and button value to
 * one of three static handlers.
 */
package com.brarorio.android.activity;

import android.content.DialogInterface;

public final class StaticDialogClickListener
  implements DialogInterface.OnClickListener
{
  private final int index;
  
  public StaticDialogClickListener(int paramInt)
  {
    this.index = paramInt;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Indexes 0 and 1 go to MainActivity handlers; any other value goes to
    // WebActivity.onAlertDialogClick.
    switch (this.index)
    {
    default: 
      WebActivity.onAlertDialogClick(paramDialogInterface, paramInt);
      return;
    case 1: 
      MainActivity.onDialogClick(paramDialogInterface, paramInt);
      return;
    case 0: 
      MainActivity.onConfirmDialogClick(paramDialogInterface, paramInt);
    }
  }
}
