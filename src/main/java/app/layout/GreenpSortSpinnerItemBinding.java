/*
 * Gives typed access to one sort option row of the sort spinner, which holds a single icon view.
 * inflate builds the row from its layout resource and calls bind, which looks up the icon by id
 * and keeps it with the row root.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;

/**
 * A sort option row of the sort spinner.
 */
public final class GreenpSortSpinnerItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView greenpSpinnerIcon;

    public GreenpSortSpinnerItemBinding(@NonNull LinearLayout root, @NonNull ImageView greenpSpinnerIcon) {
        this.root = root;
        this.greenpSpinnerIcon = greenpSpinnerIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GreenpSortSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and then added by hand, so the returned binding always
        // wraps the row, not the parent. A true flag with a null parent throws.
        View view = inflater.inflate(R.layout.greenp_sort_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GreenpSortSpinnerItemBinding bind(@NonNull View view) {
        ImageView greenpSpinnerIcon = view.findViewById(R.id.greenp_spinner_icon);
        return new GreenpSortSpinnerItemBinding((LinearLayout) view, greenpSpinnerIcon);
    }
}
