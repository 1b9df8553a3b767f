/*
 * Forwards each key event, with the view and key code, to a static handler chosen by classId: 0
 * casts target to TnkCpsSearchDialog, 1 to TnkCpsSearchWithFilterDialog, and any other id to f7_2.
 * The handler's boolean goes back to the view unchanged as the consumed flag of
 * View.OnKeyListener.
 */
package prirolix;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.f7_2;
import com.tnkfactory.ad.basic.TnkCpsSearchDialog;
import com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog;

    public final class SearchKeyListener implements View.OnKeyListener {
        public final int classId;
        /**
         * Its runtime type must match classId, or the cast in onKey throws.
         */
        public final Object target;

        public SearchKeyListener(Object obj, int i) {
            this.classId = i;
            this.target = obj;
        }

        @Override // android.view.View.OnKeyListener
        public final boolean onKey(View view, int i, KeyEvent keyEvent) {
            switch (this.classId) {
                case 0:
                    return TnkCpsSearchDialog.a((TnkCpsSearchDialog) this.target, view, i, keyEvent);
                case 1:
                    return TnkCpsSearchWithFilterDialog.a((TnkCpsSearchWithFilterDialog) this.target, view, i, keyEvent);
                default:
                    return f7_2.a((f7_2) this.target, view, i, keyEvent);
            }
        }
    }
