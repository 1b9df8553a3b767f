package app.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.v3.ui.view.GreenpEditText;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * Unlike the other bindings here, the root is a ScrollView; getRoot returns it.
 */
public final class GreenpSettingsFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final GreenpEditText addressInput;
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final GreenpEditText emailInput;
    @NonNull
    public final GreenpTextView headingText;
    @NonNull
    public final GreenpEditText memoInput;
    @NonNull
    public final GreenpTextView noticeText;
    @NonNull
    public final GreenpEditText nameInput;
    @NonNull
    public final GreenpEditText phoneInput;
    @NonNull
    public final Spinner regionSpinner;

    /**
     * Arguments do not follow field order: headingText comes first and noticeText after
     * phoneInput. Five GreenpEditTexts, two GreenpTextViews and two Spinners share types, so a
     * swapped input compiles and binds the wrong field.
     */
    public GreenpSettingsFormBinding(
        @NonNull ScrollView scrollView,
        @NonNull GreenpTextView headingText,
        @NonNull GreenpEditText addressInput,
        @NonNull CheckBox agreeCheckBox,
        @NonNull GreenpEditText emailInput,
        @NonNull GreenpEditText memoInput,
        @NonNull GreenpEditText nameInput,
        @NonNull GreenpEditText phoneInput,
        @NonNull GreenpTextView noticeText,
        @NonNull Spinner countrySpinner,
        @NonNull Spinner regionSpinner
    ) {
        this.scrollView = scrollView;
        this.agreeCheckBox = agreeCheckBox;
        this.addressInput = addressInput;
        this.countrySpinner = countrySpinner;
        this.emailInput = emailInput;
        this.headingText = headingText;
        this.memoInput = memoInput;
        this.noticeText = noticeText;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.regionSpinner = regionSpinner;
    }

    @NonNull
    @Override
    public View getRoot() {
        return scrollView;
    }
}
