/*
 * Binds the list header row, which has a filter label and a no-data view. inflate builds the
 * layout and hands it to bind. bind finds the two children by id and keeps them together with the
 * root LinearLayout. Callers may also call bind alone on a view that was inflated elsewhere.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * The row above a list: filter label and the no-data notice.
 */
public final class ItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpTextView filterText;
    @NonNull
    public final View noDataView;

    public ItemBinding(@NonNull LinearLayout root, @NonNull GreenpTextView filterText, @NonNull View noDataView) {
        this.root = root;
        this.filterText = filterText;
        this.noDataView = noDataView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand afterwards. With attachToParent true,
        // parent must not be null despite @Nullable, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.greenp_list_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View view) {
        GreenpTextView filterText = view.findViewById(R.id.filter_text);
        View noDataView = view.findViewById(R.id.no_data_view);
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new ItemBinding((LinearLayout) view, filterText, noDataView);
    }
}
