/*
 * Binds the three text views with the ids store, target and extra inside a LinearLayout.
 * ProductToolbarBinding calls bind for its text_include child.
 */
package product;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * The product card's texts: title, subtitle, reward.
 */
public final class ProductTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpTextView store;
    @NonNull
    public final GreenpTextView target;
    @NonNull
    public final GreenpTextView extra;

    public ProductTextBinding(@NonNull LinearLayout root, @NonNull GreenpTextView store, @NonNull GreenpTextView target, @NonNull GreenpTextView extra) {
        this.root = root;
        this.store = store;
        this.target = target;
        this.extra = extra;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductTextBinding bind(@NonNull View view) {
        // findViewById searches the given view's whole subtree, so these ids must be unique within
        // it.
        GreenpTextView store = view.findViewById(R.id.store);
        GreenpTextView target = view.findViewById(R.id.target);
        GreenpTextView extra = view.findViewById(R.id.extra);
        // The cast requires the included layout's root to be a LinearLayout.
        return new ProductTextBinding((LinearLayout) view, store, target, extra);
    }
}
