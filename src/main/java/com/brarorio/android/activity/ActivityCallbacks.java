/*
 * Routes four kinds of callback to static MainActivity handlers, always passing the activity it
 * was built with. One instance can serve as an activity-result callback, a task completion
 * listener, a consent form load listener and a native ad loaded listener. Only the activity-result
 * path reads the index. Every handler call casts the stored activity to MainActivity, so the
 * instance must be built with one.
 */
package com.brarorio.android.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ActivityCallbacks
  implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, OnCompleteListener, ActivityResultCallback, NativeAd.OnNativeAdLoadedListener
{
  private final AppCompatActivity activity;
  private final int index;
  
  public ActivityCallbacks(AppCompatActivity paramAppCompatActivity, int paramInt)
  {
    this.index = paramInt;
    this.activity = paramAppCompatActivity;
  }
  
  public void onActivityResult(Object object)
  {
    // Index 2 goes to the offerwall result handler; any other value, including 0 or a negative,
    // goes to the launcher handler. The raw result is cast to ActivityResult, so another type
    // throws ClassCastException.
    switch (this.index)
    {
    default: 
      MainActivity.handleLauncherResult((MainActivity)this.activity, (ActivityResult) object);
      return;
    case 2: 
      MainActivity.handleOfferwallResult((MainActivity)this.activity, (ActivityResult) object);
      return;
    }
  }
  
  public void onComplete(Task task)
  {
    MainActivity.handleInAppReviewResult((MainActivity)this.activity, task);
  }
  
  public void onConsentFormLoadSuccess(ConsentForm consentForm)
  {
    MainActivity.onConsentFormLoaded((MainActivity)this.activity, consentForm);
  }
  
  public void onNativeAdLoaded(NativeAd nativeAd)
  {
    MainActivity.onCreateNativeAdLoaded((MainActivity)this.activity, nativeAd);
  }
}
