/*
 * Fills the eleven view fields of an AdItemDetailActivity from a root view, looking each one up by
 * resource id and checking its class. Unbind sets each field back to null. Once unbound, the
 * binding refuses a second unbind. The constructor must run on the UI thread, as its annotation
 * states, and every id has to be present in the layout passed in, or construction stops at the
 * first missing view.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import kr.co.cyvevia.sdk.offerwall.R;

public class AdItemDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind to mark the binding as cleared.
   */
  public AdItemDetailActivity target;

  @UiThread
  public AdItemDetailActivity_ViewBinding(AdItemDetailActivity target, View source) {
    this.target = target;

    // Each call searches source by id and casts to the given class. The quoted text names the
    // field in the exception thrown when the view is missing or has the wrong type.
    target.tbAdItemDetailTitle = (Toolbar) Utils.findRequiredViewAsType(source, R.id.tb_ad_item_detail_title, "field 'tbAdItemDetailTitle'", Toolbar.class);
    target.tvActionbarAdItemDetailTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_actionbar_ad_item_detail_title, "field 'tvActionbarAdItemDetailTitle'", TextView.class);
    target.ivAdIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
    target.tvAdTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
    target.tvAdSubName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_ad_sub_name, "field 'tvAdSubName'", TextView.class);
    target.rlJoinAdButtonArea = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_join_ad_button_area, "field 'rlJoinAdButtonArea'", RelativeLayout.class);
    target.tvJoinAdCondition = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_join_ad_condition, "field 'tvJoinAdCondition'", TextView.class);
    target.tvJoinAdProfit = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_join_ad_profit, "field 'tvJoinAdProfit'", TextView.class);
    target.tvJoinAdProfitUnit = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_join_ad_profit_unit, "field 'tvJoinAdProfitUnit'", TextView.class);
    target.tvJoinAdDetailInfo = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_join_ad_detail_info, "field 'tvJoinAdDetailInfo'", TextView.class);
    target.btnAskQuestion = (Button) Utils.findRequiredViewAsType(source, R.id.btn_ask_question, "field 'btnAskQuestion'", Button.class);
  }

  @Override
  public final void unbind() {
    AdItemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails on the check above instead of silently nulling
    // fields again.
    this.target = null;

    // Nulling these drops the activity's references to the views once unbinding has happened.
    target.tbAdItemDetailTitle = null;
    target.tvActionbarAdItemDetailTitle = null;
    target.ivAdIcon = null;
    target.tvAdTitle = null;
    target.tvAdSubName = null;
    target.rlJoinAdButtonArea = null;
    target.tvJoinAdCondition = null;
    target.tvJoinAdProfit = null;
    target.tvJoinAdProfitUnit = null;
    target.tvJoinAdDetailInfo = null;
    target.btnAskQuestion = null;
  }
}
