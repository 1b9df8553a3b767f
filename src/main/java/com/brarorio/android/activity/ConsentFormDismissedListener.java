/*
 * Stateless listener that passes the FormError from a consent form dismissal to
 * MainActivity.logConsentFormError.
 */
package com.brarorio.android.activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedListener
  implements ConsentForm.OnConsentFormDismissedListener
{
  public final void onConsentFormDismissed(FormError paramFormError)
  {
    MainActivity.logConsentFormError(paramFormError);
  }
}
