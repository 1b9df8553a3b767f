/*
 * Passes the clicked view and the header captured at construction to one of two static methods of
 * TnkBasicHeaderNoTitle. classId 0 picks a and any other value picks b, so one class serves two
 * click targets.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkBasicHeaderNoTitle;

    public final class HeaderClickListener implements View.OnClickListener {
        public final int classId;
        public final TnkBasicHeaderNoTitle header;

        public HeaderClickListener(TnkBasicHeaderNoTitle tnkBasicHeaderNoTitle, int i) {
            this.classId = i;
            this.header = tnkBasicHeaderNoTitle;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.classId) {
                case 0:
                    TnkBasicHeaderNoTitle.a(this.header, view);
                    return;
                default:
                    TnkBasicHeaderNoTitle.b(this.header, view);
                    return;
            }
        }
    }
