/*
 * Binds and clears the splash activity's three text views by id. A missing or wrongly typed view
 * fails at construction, and a second unbind throws IllegalStateException.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class PointClickSplashActivity_ViewBinding implements Unbinder {
  public PointClickSplashActivity target;

  /**
   * Must run on the UI thread. It sets all three view fields of the target.
   */
  @UiThread
  public PointClickSplashActivity_ViewBinding(PointClickSplashActivity target, View source) {
    this.target = target;

    target.tvTotalAvailableRewardPointValue = Utils.findRequiredViewAsType(source, R.id.tvTotalAvailableRewardPointValue, "field 'tvTotalAvailableRewardPointValue'", TextView.class);
    target.tvTotalAvailableRewardPointUnit = Utils.findRequiredViewAsType(source, R.id.tvTotalAvailableRewardPointUnit, "field 'tvTotalAvailableRewardPointUnit'", TextView.class);
    target.tvDoNotShowToday = Utils.findRequiredViewAsType(source, R.id.tvDoNotShowToday, "field 'tvDoNotShowToday'", TextView.class);
  }

  @Override
  public final void unbind() {
    PointClickSplashActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAvailableRewardPointValue = null;
    target.tvTotalAvailableRewardPointUnit = null;
    target.tvDoNotShowToday = null;
  }
}
