/*
 * Inflates a card layout and gathers its outer frame, inner frames, header text and three nested
 * include bindings into one immutable holder. inflate creates the view tree and attaches it only
 * if asked. It then looks up each child by id, wraps each include root with that include's own
 * bind method, and passes everything to the constructor. getRoot returns the outer frame.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

import common.EmptyStateBinding;

public final class GreenpCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout bodyFrame;
    @NonNull
    public final product.ProductItemBinding cardInclude;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final GreenpTextView headerText;
    @NonNull
    public final EmptyStateBinding leftInclude;
    @NonNull
    public final EmptyStateBinding rightInclude;

    /**
     * Parameter order differs from field order, with headerText coming before contentFrame. Three
     * FrameLayouts share a type, so a swapped argument still compiles and binds the wrong view.
     */
    public GreenpCardBinding(
        @NonNull FrameLayout rootFrame, @NonNull FrameLayout bodyFrame,
        @NonNull GreenpTextView headerText,
        @NonNull FrameLayout contentFrame,
        @NonNull product.ProductItemBinding cardInclude,
        @NonNull EmptyStateBinding leftInclude,
        @NonNull EmptyStateBinding rightInclude
    ) {
        this.rootFrame = rootFrame;
        this.bodyFrame = bodyFrame;
        this.cardInclude = cardInclude;
        this.contentFrame = contentFrame;
        this.headerText = headerText;
        this.leftInclude = leftInclude;
        this.rightInclude = rightInclude;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static GreenpCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout params for the root; the
        // view is not added here.
        View view = inflater.inflate(R.layout.greenp_card, parent, false);
        // Passing true for attachToParent with a null parent throws NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return new GreenpCardBinding((FrameLayout) view, view.findViewById(R.id.body_frame), view.findViewById(R.id.header_text),
                view.findViewById(R.id.content_frame), product.ProductItemBinding.bind(view.findViewById(R.id.card_include)),
                EmptyStateBinding.bind(view.findViewById(R.id.left_include)), EmptyStateBinding.bind(view.findViewById(R.id.right_include)));
    }
}
