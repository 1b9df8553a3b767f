/*
 * Binds an existing ConstraintLayout whose toolbarLayout child is required, wrapping that child
 * with CommonSignBinding. bind throws NullPointerException naming the id when the child is absent;
 * otherwise it builds the holder.
 */
package app.layout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnerex.sdk.greenp.R;

public final class ToolbarIncludeBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CommonSignBinding toolbarLayout;

    public ToolbarIncludeBinding(ConstraintLayout rootLayout, CommonSignBinding toolbarLayout) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static ToolbarIncludeBinding bind(@NonNull View root) {
        // Only views reached through the root's direct children are searched, so the root itself
        // never matches.
        View toolbarLayout = ViewBindings.findChildViewById(root, R.id.toolbarLayout);
        if (toolbarLayout == null) {
            String missingId = root.getResources().getResourceName(R.id.toolbarLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            CommonSignBinding servicetoolbarLayout = CommonSignBinding.bind(toolbarLayout);
            // The root must be a ConstraintLayout; this cast runs only after the toolbar check has
            // passed.
            return new ToolbarIncludeBinding((ConstraintLayout)root, servicetoolbarLayout);
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
