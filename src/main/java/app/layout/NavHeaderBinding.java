/*
 * Gives typed access to the wall toolbar's controls: the list/feed switch and three icon buttons.
 * bind works on a toolbar that is already inflated, finding the switch and each icon by id under
 * it and keeping them with the toolbar root.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpSwitchView;

/**
 * The wall toolbar's buttons: list/feed switch, search, my page, customer service.
 */
public final class NavHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpSwitchView adTypeSwitch;
    @NonNull
    public final ImageView adSearchIcon;
    @NonNull
    public final ImageView myPageIcon;
    @NonNull
    public final ImageView csIcon;

    public NavHeaderBinding(@NonNull LinearLayout root, @NonNull GreenpSwitchView adTypeSwitch, @NonNull ImageView adSearchIcon, @NonNull ImageView myPageIcon, @NonNull ImageView csIcon) {
        this.root = root;
        this.adTypeSwitch = adTypeSwitch;
        this.adSearchIcon = adSearchIcon;
        this.myPageIcon = myPageIcon;
        this.csIcon = csIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View view) {
        // The view under ad_type_switch must be a GreenpSwitchView, or the implicit cast on this
        // assignment throws ClassCastException.
        GreenpSwitchView adTypeSwitch = view.findViewById(R.id.ad_type_switch);
        ImageView adSearchIcon = view.findViewById(R.id.ad_search_icon);
        ImageView myPageIcon = view.findViewById(R.id.my_page_icon);
        ImageView csIcon = view.findViewById(R.id.cs_icon);
        // The root must be a LinearLayout; bind casts it without checking.
        return new NavHeaderBinding((LinearLayout) view, adTypeSwitch, adSearchIcon, myPageIcon, csIcon);
    }
}
