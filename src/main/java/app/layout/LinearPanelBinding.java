/*
 * Inflates a panel layout and binds its three included sections: the header and footer through
 * EmptyStateBinding, and the body through NavHeaderBinding. inflate creates the tree detached and
 * attaches it on request. It then hands each include root to that binding's bind method before
 * constructing the holder.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;

import common.EmptyStateBinding;

public final class LinearPanelBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final EmptyStateBinding headerInclude;
    @NonNull public final NavHeaderBinding bodyInclude;
    @NonNull public final EmptyStateBinding footerInclude;

    /**
     * headerInclude and footerInclude share a type, so swapping them in a call still compiles but
     * binds the wrong section.
     */
    public LinearPanelBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull EmptyStateBinding headerInclude,
            @NonNull NavHeaderBinding bodyInclude,
            @NonNull EmptyStateBinding footerInclude) {
        this.rootLayout = rootLayout;
        this.headerInclude = headerInclude;
        this.bodyInclude = bodyInclude;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent true throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_linear_panel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new LinearPanelBinding((LinearLayout) view, EmptyStateBinding.bind(view.findViewById(R.id.header_include)),
                NavHeaderBinding.bind(view.findViewById(R.id.body_include)), EmptyStateBinding.bind(view.findViewById(R.id.footer_include)));
    }
}
