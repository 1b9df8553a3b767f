/*
 * Binds and unbinds the five view fields of AdItemListViewHolder in the ButterKnife way. Four
 * fields use required lookups that throw when the view is missing or has the wrong type. The icon
 * is looked up optionally, so layouts without it still bind. unbind nulls every field and the
 * target, and a second call throws.
 */
package kr.co.cyvevia.sdk.offerwall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class AdItemListViewHolder_ViewBinding implements Unbinder {
    public AdItemListViewHolder target;

    @UiThread
    public AdItemListViewHolder_ViewBinding(AdItemListViewHolder adItemListViewHolder, View view) {
        this.target = adItemListViewHolder;
        // A plain findViewById returns null when the layout has no icon. castView passes that null
        // through instead of failing, which matches the @Nullable field.
        View iconView = view.findViewById(R.id.iv_ad_icon);
        adItemListViewHolder.ivAdIcon = (ImageView) Utils.castView(iconView, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
        // Required lookups: each one throws, naming the field, if its id is absent from the row
        // layout or is not a TextView.
        adItemListViewHolder.tvAdTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvItemTitle, "field 'tvAdTitle'", TextView.class);
        adItemListViewHolder.tvJoinProfit = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_join_profit, "field 'tvJoinProfit'", TextView.class);
        adItemListViewHolder.tvAdProfitUnit = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_join_ad_profit_unit, "field 'tvAdProfitUnit'", TextView.class);
        adItemListViewHolder.tvJoinAdCondition = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_join_ad_condition, "field 'tvJoinAdCondition'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        AdItemListViewHolder adItemListViewHolder = this.target;
        if (adItemListViewHolder != null) {
            this.target = null;
            adItemListViewHolder.ivAdIcon = null;
            adItemListViewHolder.tvAdTitle = null;
            adItemListViewHolder.tvJoinProfit = null;
            adItemListViewHolder.tvAdProfitUnit = null;
            adItemListViewHolder.tvJoinAdCondition = null;
            return;
        }
        // This point is reached only on a repeated unbind, because the first call set target to
        // null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
