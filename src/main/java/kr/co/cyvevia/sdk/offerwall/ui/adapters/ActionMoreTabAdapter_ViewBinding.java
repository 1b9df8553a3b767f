/*
 * Binds and unbinds the adapter's tvHistoryDateLimit field in the ButterKnife way. The constructor
 * fills the field from the given root view. unbind clears the field and the target, and it may run
 * only once per binding.
 */
package kr.co.cyvevia.sdk.offerwall.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class ActionMoreTabAdapter_ViewBinding implements Unbinder {
    public ActionMoreTabAdapter target;

    @UiThread
    public ActionMoreTabAdapter_ViewBinding(ActionMoreTabAdapter actionMoreTabAdapter, View view) {
        this.target = actionMoreTabAdapter;
        // findRequiredViewAsType throws if the root has no tv_history_date_limit or if that view
        // is not a TextView, so binding fails early rather than leaving a null field.
        actionMoreTabAdapter.tvHistoryDateLimit = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_history_date_limit, "field 'tvHistoryDateLimit'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        ActionMoreTabAdapter actionMoreTabAdapter = this.target;
        if (actionMoreTabAdapter != null) {
            this.target = null;
            actionMoreTabAdapter.tvHistoryDateLimit = null;
            return;
        }
        // This point is reached only when unbind runs again after the first call has set target to
        // null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
