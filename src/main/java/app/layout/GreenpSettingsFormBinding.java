/*
 * Inflates a form layout whose root is a ScrollView and exposes that root and twelve child views
 * as final fields. The children are edit texts, text views, spinners and a checkbox. inflate
 * builds the tree detached and attaches it only on request. It then resolves every child by id and
 * passes them by position to the constructor, so the lookup order must match the parameter order
 * one for one. getRoot returns the ScrollView, so adding the root to a container adds the whole
 * scrolling form.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpEditText;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

public final class GreenpSettingsFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final CheckBox agreeBox;
    @NonNull
    public final GreenpEditText attachFileText;
    @NonNull
    public final Spinner campaignSpinner;
    @NonNull
    public final GreenpEditText email;
    @NonNull
    public final GreenpTextView headingText;
    @NonNull
    public final GreenpEditText inquiryContentEditText;
    @NonNull
    public final GreenpTextView noticeText;
    @NonNull
    public final GreenpEditText membername;
    @NonNull
    public final GreenpEditText phone;
    @NonNull
    public final Spinner categorySpinner;
    @NonNull
    public final GreenpTextView csRequestBtn;
    @NonNull
    public final GreenpTextView attachButton;

    /**
     * Arguments do not follow field order: headingText comes first and noticeText after
     * phone. Five GreenpEditTexts, two GreenpTextViews and two Spinners share types, so a
     * swapped input compiles and binds the wrong field.
     */
    public GreenpSettingsFormBinding(
        @NonNull ScrollView scrollView,
        @NonNull GreenpTextView headingText,
        @NonNull GreenpEditText attachFileText,
        @NonNull CheckBox agreeBox,
        @NonNull GreenpEditText email,
        @NonNull GreenpEditText inquiryContentEditText,
        @NonNull GreenpEditText membername,
        @NonNull GreenpEditText phone,
        @NonNull GreenpTextView noticeText,
        @NonNull Spinner campaignSpinner,
        @NonNull Spinner categorySpinner,
        @NonNull GreenpTextView csRequestBtn,
        @NonNull GreenpTextView attachButton
    ) {
        this.scrollView = scrollView;
        this.agreeBox = agreeBox;
        this.attachFileText = attachFileText;
        this.campaignSpinner = campaignSpinner;
        this.email = email;
        this.headingText = headingText;
        this.inquiryContentEditText = inquiryContentEditText;
        this.noticeText = noticeText;
        this.membername = membername;
        this.phone = phone;
        this.categorySpinner = categorySpinner;
        this.csRequestBtn = csRequestBtn;
        this.attachButton = attachButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return scrollView;
    }

    @NonNull
    public static GreenpSettingsFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root; attachToRoot stays
        // false so the view is added at most once, below.
        View view = inflater.inflate(R.layout.greenp_settings_form, parent, false);
        // Requesting attachment without a parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        // The id lookups follow constructor parameter order, not field order: heading_text is
        // second and notice_text ninth. None of these lookups is checked, so a view missing from
        // the layout is passed on as null.
        return new GreenpSettingsFormBinding((ScrollView) view, view.findViewById(R.id.heading_text), view.findViewById(R.id.attach_file_text),
                view.findViewById(R.id.agree_box), view.findViewById(R.id.email), view.findViewById(R.id.inquiry_content_edit_text),
                view.findViewById(R.id.membername), view.findViewById(R.id.phone), view.findViewById(R.id.notice_text),
                view.findViewById(R.id.campaign_spinner), view.findViewById(R.id.category_spinner), view.findViewById(R.id.cs_request_btn),
                view.findViewById(R.id.attach_button));
    }
}
