/*
 * Inflates a ConstraintLayout containing one placeholder View and exposes both. inflate builds the
 * tree detached, attaches it on request and finds the placeholder by id.
 */
package app.layout;

import android.view.View;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPlaceholderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @NonNull public final View placeholderView;

    public ViewPlaceholderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View placeholderView) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout params only; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_view_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ViewPlaceholderBinding((ConstraintLayout) view, view.findViewById(R.id.placeholder_view));
    }
}
