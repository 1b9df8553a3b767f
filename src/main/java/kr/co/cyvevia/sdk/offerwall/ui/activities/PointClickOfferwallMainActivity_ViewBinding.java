/*
 * Fills PointClickOfferwallMainActivity's view fields from a source view by id and clears them
 * again on unbind. Each lookup is required and type-checked, so a missing view or a view of the
 * wrong class fails during construction with a message naming the field.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class PointClickOfferwallMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null marks the bindings as
   * cleared.
   */
  public PointClickOfferwallMainActivity target;

  /**
   * Must run on the UI thread. It assigns all eleven view fields of the target in one pass, so
   * after it returns none of them is null.
   */
  @UiThread
  public PointClickOfferwallMainActivity_ViewBinding(PointClickOfferwallMainActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null, using the quoted field description
    // in its message.
    target.tvActionBarMainTitle = Utils.findRequiredViewAsType(source, R.id.tvActionBarMainTitle, "field 'tvActionBarMainTitle'", TextView.class);
    target.toolbarActionMainTitle = Utils.findRequiredViewAsType(source, R.id.toolbarActionMainTitle, "field 'toolbarActionMainTitle'", Toolbar.class);
    target.tvTotalAvailableRewardPointValue = Utils.findRequiredViewAsType(source, R.id.tvTotalAvailableRewardPointValue, "field 'tvTotalAvailableRewardPointValue'", TextView.class);
    target.tvTotalAvailableRewardPointUnit = Utils.findRequiredViewAsType(source, R.id.tvTotalAvailableRewardPointUnit, "field 'tvTotalAvailableRewardPointUnit'", TextView.class);
    target.btnMoveToMore = Utils.findRequiredViewAsType(source, R.id.btnMoveToMore, "field 'btnMoveToMore'", ImageButton.class);
    target.vpAdList = Utils.findRequiredViewAsType(source, R.id.vpAdList, "field 'vpAdList'", ViewPager.class);
    target.tlAdType = Utils.findRequiredViewAsType(source, R.id.tlAdType, "field 'tlAdType'", TabLayout.class);
    target.rlFullscreenArea = Utils.findRequiredViewAsType(source, R.id.rlFullscreenArea, "field 'rlFullscreenArea'", RelativeLayout.class);
    target.rlTabArea = Utils.findRequiredViewAsType(source, R.id.rlTabArea, "field 'rlTabArea'", RelativeLayout.class);
    target.vpAdListInterstitial = Utils.findRequiredViewAsType(source, R.id.vpAdListInterstitial, "field 'vpAdListInterstitial'", ViewPager.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
  }

  @Override
  public final void unbind() {
    PointClickOfferwallMainActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the object cannot be reused for another unbind.
    this.target = null;

    target.tvActionBarMainTitle = null;
    target.toolbarActionMainTitle = null;
    target.tvTotalAvailableRewardPointValue = null;
    target.tvTotalAvailableRewardPointUnit = null;
    target.btnMoveToMore = null;
    target.vpAdList = null;
    target.tlAdType = null;
    target.rlFullscreenArea = null;
    target.rlTabArea = null;
    target.vpAdListInterstitial = null;
    target.tvErrorMessage = null;
  }
}
