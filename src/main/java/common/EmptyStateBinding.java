/*
 * Holds the views of an icon-and-title layout so callers reach them as fields rather than looking
 * them up each time. bind takes a view that is already inflated, finds its icon, title, content
 * and container children by id, and wraps them with that view as the root. There is no inflate
 * method here, so the caller must inflate the layout first.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * An icon with a title and its content views (toolbar headers and footers, empty states).
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final GreenpTextView title;
    @NonNull
    public final View content;
    @NonNull
    public final View container;

    public EmptyStateBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull GreenpTextView title, @NonNull View content, @NonNull View container) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.container = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View view) {
        ImageView icon = view.findViewById(R.id.icon);
        GreenpTextView title = view.findViewById(R.id.title);
        View content = view.findViewById(R.id.content);
        View container = view.findViewById(R.id.container);
        // The root must be a LinearLayout, or this cast throws ClassCastException. An absent id
        // leaves its field null.
        return new EmptyStateBinding((LinearLayout) view, icon, title, content, container);
    }
}
