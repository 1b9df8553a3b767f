/*
 * Inflates the main layout with no parent and collects its ConstraintLayout root, top and bottom
 * frames, and header and footer include bindings. inflate has no parent or attach argument, so the
 * caller must add getRoot to a container itself.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import common.EmptyStateBinding;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final FrameLayout bottomFrame;
    @NonNull public final EmptyStateBinding headerInclude;
    @NonNull public final FrameLayout topFrame;
    @NonNull public final EmptyStateBinding footerInclude;

    /**
     * The constructor takes topFrame before bottomFrame, while the fields list bottomFrame first.
     * Both are FrameLayouts, so the argument order matters.
     */
    public MainLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout topFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull EmptyStateBinding headerInclude,
            @NonNull EmptyStateBinding footerInclude) {
        this.rootLayout = rootLayout;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.headerInclude = headerInclude;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not turned into layout params;
        // the container that later adds the view decides them.
        View view = inflater.inflate(R.layout.greenp_main_layout, null, false);
        return new MainLayoutBinding((ConstraintLayout) view, view.findViewById(R.id.top_frame), view.findViewById(R.id.bottom_frame),
                EmptyStateBinding.bind(view.findViewById(R.id.header_include)), EmptyStateBinding.bind(view.findViewById(R.id.footer_include)));
    }
}
