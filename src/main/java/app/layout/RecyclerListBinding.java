/*
 * Inflates the recycler list layout and exposes its ConstraintLayout root, the RecyclerView and
 * the toolbar include wrapped by ItemBinding. inflate creates the tree detached and attaches it
 * when requested. It then binds the include root through ItemBinding.bind and looks up the list by
 * id.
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

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ItemBinding toolbarInclude;

    public RecyclerListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ItemBinding toolbarInclude,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // RecyclerPanelBinding inflates this same layout resource, and each call builds a fresh
        // tree. Attaching with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new RecyclerListBinding((ConstraintLayout) view, ItemBinding.bind(view.findViewById(R.id.toolbar_include)),
                view.findViewById(R.id.recycler_view));
    }
}
