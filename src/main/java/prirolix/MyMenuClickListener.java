/*
 * Handles clicks for a TnkAdMyMenu: classId 0 calls the static TnkAdMyMenu.a with the menu and the
 * view, and any other id calls the instance method a on the menu with the view alone.
 */
package prirolix;

import android.view.View;

import com.tnkfactory.ad.basic.TnkAdMyMenu;

    public final class MyMenuClickListener implements View.OnClickListener {
        /**
         * Fixed at construction; only 0 is told apart from the rest.
         */
        public final int classId;
        public final TnkAdMyMenu menu;

        public MyMenuClickListener(TnkAdMyMenu tnkAdMyMenu, int i) {
            this.classId = i;
            this.menu = tnkAdMyMenu;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.classId) {
                case 0:
                    TnkAdMyMenu.a(this.menu, view);
                    return;
                default:
                    this.menu.a(view);
                    return;
            }
        }
    }
