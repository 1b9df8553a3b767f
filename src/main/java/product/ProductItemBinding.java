/*
 * View binding for the product card. bind looks up each child by id inside the given view and
 * wraps them. The nested toolbar is bound through ProductToolbarBinding, which in turn binds
 * ProductTextBinding, so one call resolves the whole item, toolbar and text chain. The card's root
 * view must be a LinearLayout.
 */
package product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * The product card: image, texts and the join button.
 */
public final class ProductItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View imageFilter;
    @NonNull
    public final FrameLayout insideImageBox;
    @NonNull
    public final ImageView insideImage;
    @NonNull
    public final ProductToolbarBinding toolbar;
    @NonNull
    public final GreenpTextView actionButton;

    public ProductItemBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull View imageFilter, @NonNull FrameLayout insideImageBox, @NonNull ImageView insideImage, @NonNull ProductToolbarBinding toolbar, @NonNull GreenpTextView actionButton) {
        this.root = root;
        this.image = image;
        this.imageFilter = imageFilter;
        this.insideImageBox = insideImageBox;
        this.insideImage = insideImage;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
    }

    /**
     * Required by ViewBinding; returns the card's root layout, which the caller attaches or uses
     * as the list item view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View view) {
        ImageView image = view.findViewById(R.id.image);
        View imageFilter = view.findViewById(R.id.image_filter);
        FrameLayout insideImageBox = view.findViewById(R.id.inside_image_box);
        ImageView insideImage = view.findViewById(R.id.inside_image);
        // The toolbar child is bound in turn here, so its text_include child is resolved in the
        // same call.
        ProductToolbarBinding toolbar = ProductToolbarBinding.bind(view.findViewById(R.id.toolbar));
        GreenpTextView actionButton = view.findViewById(R.id.action_button);
        // The cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new ProductItemBinding((LinearLayout) view, image, imageFilter, insideImageBox, insideImage, toolbar, actionButton);
    }
}
