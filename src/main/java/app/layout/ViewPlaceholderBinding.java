package app.layout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPlaceholderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, so any view class can fill it; cast before using subtype methods.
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
}
