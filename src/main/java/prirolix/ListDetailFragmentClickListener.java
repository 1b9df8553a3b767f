/*
 * Click listener for buttons in an AdListDetailViewDialogFragment. The action fixed at
 * construction selects which of four static handlers receives the fragment and the clicked View.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.AdListDetailViewDialogFragment;

public final class ListDetailFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final AdListDetailViewDialogFragment fragment;

    public ListDetailFragmentClickListener(AdListDetailViewDialogFragment fragment, int payload) {
        this.action = payload;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The mapping does not follow the letters: 0 goes to a, 1 to c, 2 to d, and every other
        // value to b. Before adding a case, check which values currently fall through to b.
        switch (action) {
            case 0: {
                AdListDetailViewDialogFragment.a(fragment, view);
                break;
            }
            case 1: {
                AdListDetailViewDialogFragment.c(fragment, view);
                break;
            }
            case 2: {
                AdListDetailViewDialogFragment.d(fragment, view);
                break;
            }
            default: {
                AdListDetailViewDialogFragment.b(fragment, view);
                break;
            }
        }
    }
}
