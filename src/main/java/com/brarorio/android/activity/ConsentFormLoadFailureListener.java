/*
 * Stateless listener that hands the FormError from a failed consent form load to
 * MainActivity.logFormError.
 */
package com.brarorio.android.activity;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureListener
  implements UserMessagingPlatform.OnConsentFormLoadFailureListener
{
  public final void onConsentFormLoadFailure(FormError paramFormError)
  {
    MainActivity.logFormError(paramFormError);
  }
}
