/*
 * Inflates a LinearLayout holding a RadioGroup and exposes both. inflate builds the tree detached,
 * attaches it to parent when asked, and looks up the group by id.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import com.belnerex.sdk.greenp.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RadioGroup radioGroup;

    public RadioGroupBinding(@NonNull LinearLayout rootLayout,
                             @NonNull RadioGroup radioGroup) {
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here; passing attachToParent true with a null parent
        // throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.greenp_radio_group, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new RadioGroupBinding((LinearLayout) view, view.findViewById(R.id.radio_group));
    }
}
