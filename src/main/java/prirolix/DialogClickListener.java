/*
 * Routes a view click to a handler chosen by the integer fixed at construction; id 0 passes the
 * clicked view to TnkCpsMyDialogV2.a.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkCpsMyDialogV2;
import com.tnkfactory.ad.rwd.AdWebView;

    public final class DialogClickListener implements View.OnClickListener {
        /**
         * Fixed at construction. Only 0 is singled out, and every other value takes the default
         * branch.
         */
        public final int classId;

        public DialogClickListener(int i) {
            this.classId = i;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.classId) {
                case 0:
                    TnkCpsMyDialogV2.a(view);
                    return;
                default:
                    ((AdWebView.Companion) null).a(view);
                    return;
            }
        }
    }
