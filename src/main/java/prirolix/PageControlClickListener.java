/*
 * Handles clicks for a TnkAdListPageControlCps by passing the control, two TextViews and the
 * clicked view to the static method a when classId is 0, and to b for any other id. The TextViews
 * are captured at construction, so both handlers always receive the same pair, first then second.
 */
package prirolix;

import android.view.View;
import android.widget.TextView;

import com.tnkfactory.ad.basic.TnkAdListPageControlCps;

    public final class PageControlClickListener implements View.OnClickListener {
        public final int classId;
        public final TextView firstTextView;
        public final TextView secondTextView;
        public final TnkAdListPageControlCps pageControl;

        /**
         * The parameter order differs from the field layout: control first, then the two text
         * views in the order they are forwarded, then the id.
         */
        public PageControlClickListener(TnkAdListPageControlCps tnkAdListPageControlCps, TextView textView, TextView textView2, int i) {
            this.classId = i;
            this.pageControl = tnkAdListPageControlCps;
            this.firstTextView = textView;
            this.secondTextView = textView2;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.classId) {
                case 0:
                    TnkAdListPageControlCps.a(this.pageControl, this.firstTextView, this.secondTextView, view);
                    return;
                default:
                    TnkAdListPageControlCps.b(this.pageControl, this.firstTextView, this.secondTextView, view);
                    return;
            }
        }
    }
