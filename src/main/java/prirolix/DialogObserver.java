/*
 * Forwards each LiveData value, together with the owner given at construction, to an overload of
 * TnkCpsMyDialogV2.a. classId decides whether the value is cast to Integer (id 0) or to ArrayList
 * (any other id).
 */
package prirolix;

import androidx.lifecycle.Observer;

import com.tnkfactory.ad.basic.TnkCpsMyDialogV2;

import java.util.ArrayList;

    public final class DialogObserver implements Observer {
        public final int classId;
        public final TnkCpsMyDialogV2.b source;

        public DialogObserver(TnkCpsMyDialogV2.b owner, int i) {
            this.classId = i;
            this.source = owner;
        }

        @Override // androidx.lifecycle.Observer
        public final void onChanged(Object obj) {
            // The cast is not checked against the observed data, so a classId that does not match
            // the LiveData's value type throws ClassCastException on the first change.
            switch (this.classId) {
                case 0:
                    TnkCpsMyDialogV2.a(this.source, (Integer) obj);
                    return;
                default:
                    TnkCpsMyDialogV2.a(this.source, (ArrayList) obj);
                    return;
            }
        }
    }
