/*
 * Copies four views of an ActionMoreActivity, looked up by resource id in a given root view, into
 * the activity's public fields, and clears them again on unbind. The constructor does every lookup
 * at once. The first unbind nulls the fields. Any later unbind throws.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import kr.co.cyvevia.sdk.offerwall.R;

public class ActionMoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public ActionMoreActivity target;

  @UiThread
  public ActionMoreActivity_ViewBinding(ActionMoreActivity target, View source) {
    this.target = target;

    // ButterKnife's lookup throws if the id is missing from source or the view is of another type,
    // so a layout without any of these ids fails at construction. The quoted text names the field
    // in that exception's message.
    target.toolbarActionMoreTitle = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar_action_more_title, "field 'toolbarActionMoreTitle'", Toolbar.class);
    target.tlActionMoreMenu = (TabLayout) Utils.findRequiredViewAsType(source, R.id.tl_action_more_menu, "field 'tlActionMoreMenu'", TabLayout.class);
    target.viewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvHistoryDateLimit = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_history_date_limit, "field 'tvHistoryDateLimit'", TextView.class);
  }

  @Override
  public final void unbind() {
    ActionMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call reaches the check above and throws.
    this.target = null;

    target.toolbarActionMoreTitle = null;
    target.tlActionMoreMenu = null;
    target.viewPager = null;
    target.tvHistoryDateLimit = null;
  }
}
