/*
 * Click listener holding a LifecycleOwner and a flag. On click it casts the owner to one of two
 * detail classes, depending on the action, and calls that class's static handler with the flag and
 * the clicked View.
 */
package prirolix;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.tnkfactory.ad.basic.AdListDetailView;
import com.tnkfactory.ad.basic.AdListDetailViewDialogFragment;

public final class ListDetailOwnerClickListener implements View.OnClickListener {
    public final boolean flag;
    public final int action;
    public final LifecycleOwner owner;

    public ListDetailOwnerClickListener(LifecycleOwner owner, boolean flag, int payload) {
        this.action = payload;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        // A nonzero action expects an AdListDetailViewDialogFragment, and action 0 expects an
        // AdListDetailView; an owner of the other type throws ClassCastException.
        if (action != 0) {
            AdListDetailViewDialogFragment.a((AdListDetailViewDialogFragment)owner, flag, view);
            return;
        }
        AdListDetailView.a((AdListDetailView)owner, flag, view);
    }
}
