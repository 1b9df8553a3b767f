/*
 * Wraps an inflated ConstraintLayout that holds a TabLayout and a ViewPager. bind finds both by id
 * and passes them to the constructor.
 */
package app.layout;

import android.view.View;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The constructor takes viewPager before tabLayout, the reverse of the field order.
     */
    public TabPagerBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ViewPager viewPager,
                           @NonNull TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View view) {
        // No inflation happens here; the view must be a ConstraintLayout or the cast throws
        // ClassCastException.
        return new TabPagerBinding((ConstraintLayout) view, view.findViewById(R.id.view_pager), view.findViewById(R.id.tab_layout));
    }
}
