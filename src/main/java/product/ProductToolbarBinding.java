/*
 * Wraps the card's toolbar LinearLayout and binds its text_include child as a ProductTextBinding.
 * It is the middle link between ProductItemBinding and the text views.
 */
package product;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;

/**
 * The text block of the product card.
 */
public final class ProductToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ProductTextBinding textInclude;

    public ProductToolbarBinding(@NonNull LinearLayout root, @NonNull ProductTextBinding textInclude) {
        this.root = root;
        this.textInclude = textInclude;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductToolbarBinding bind(@NonNull View view) {
        // Android gives an included layout's root the include tag's id, so the lookup by
        // text_include finds that root.
        ProductTextBinding textInclude = ProductTextBinding.bind(view.findViewById(R.id.text_include));
        return new ProductToolbarBinding((LinearLayout) view, textInclude);
    }
}
