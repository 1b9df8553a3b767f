/*
 * Inflates the same recycler list layout as RecyclerListBinding and exposes the same three views;
 * only the order in which the fields are declared differs. inflate builds the tree detached and
 * attaches it on request. It then wraps the toolbar include with ItemBinding.bind and finds the
 * RecyclerView by id.
 */
package app.layout;

import android.view.View;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.ItemBinding;

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ItemBinding toolbarInclude;
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerPanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ItemBinding toolbarInclude,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new RecyclerPanelBinding((ConstraintLayout) view, ItemBinding.bind(view.findViewById(R.id.toolbar_include)),
                view.findViewById(R.id.recycler_view));
    }
}
