/*
 * Connects each view field of RegisterQnAFragment to the view with the matching id in the inflated
 * layout, and disconnects them again. ButterKnife.bind in the fragment's onCreateView creates an
 * instance, which runs the lookups below. It returns that instance as the Unbinder that onDestroy
 * calls unbind on.
 */
package kr.co.cyvevia.sdk.offerwall.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import kr.co.cyvevia.sdk.offerwall.R;

public class RegisterQnAFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    public RegisterQnAFragment target;

    @UiThread
    public RegisterQnAFragment_ViewBinding(RegisterQnAFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the quoted text, when source lacks
        // the id or the view has another type, so the layout and these fields must stay in step.
        target.qnaAdListSpinner = (Spinner) Utils.findRequiredViewAsType(source, R.id.qnaAdListSpinner, "field 'qnaAdListSpinner'", Spinner.class);
        target.etInputQuestions = (EditText) Utils.findRequiredViewAsType(source, R.id.etInputQuestions, "field 'etInputQuestions'", EditText.class);
        target.etInputName = (EditText) Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'etInputName'", EditText.class);
        target.etInputEmailAddress = (EditText) Utils.findRequiredViewAsType(source, R.id.etInputEmailAddress, "field 'etInputEmailAddress'", EditText.class);
        target.etInputContactNumber = (EditText) Utils.findRequiredViewAsType(source, R.id.etInputContactNumber, "field 'etInputContactNumber'", EditText.class);
        target.checkBoxQnaAgreePrivacyPolicy = (CheckBox) Utils.findRequiredViewAsType(source, R.id.checkboxQnaAgreePrivacyPolicy, "field 'checkBoxQnaAgreePrivacyPolicy'", CheckBox.class);
        target.btnRegisterQna = (Button) Utils.findRequiredViewAsType(source, R.id.btnRegisterQna, "field 'btnRegisterQna'", Button.class);

        target.tvCheckSpinner = (TextView) Utils.findRequiredViewAsType(source, R.id.tvCheckSpinner, "field 'tvCheckSpinner'", TextView.class);
        target.tvCheckInputQuestions = (TextView) Utils.findRequiredViewAsType(source, R.id.tvCheckInputQuestions, "field 'tvCheckInputQuestions'", TextView.class);
        target.tvCheckInputName = (TextView) Utils.findRequiredViewAsType(source, R.id.tvCheckInputName, "field 'tvCheckInputName'", TextView.class);
        target.tvCheckInputEmailAddress = (TextView) Utils.findRequiredViewAsType(source, R.id.tvCheckInputEmailAddress, "field 'tvCheckInputEmailAddress'", TextView.class);
        target.tvCheckInputContactNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.tvCheckInputContactNumber, "field 'tvCheckInputContactNumber'", TextView.class);

        target.tvQnaPrivacyPolicy = (TextView) Utils.findRequiredViewAsType(source, R.id.tvQnaPrivacyPolicy, "field 'tvQnaPrivacyPolicy'", TextView.class);
    }

    /**
     * Works once only: it clears target before nulling the fields, so a second call throws
     * IllegalStateException instead of touching the fragment again.
     */
    @Override
    public final void unbind() {
        RegisterQnAFragment source = this.target;

        if (source == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulls exactly the fields the constructor assigned, so the fragment stops referring to
        // the destroyed views.
        source.qnaAdListSpinner = null;
        source.etInputQuestions = null;
        source.etInputName = null;
        source.etInputEmailAddress = null;
        source.etInputContactNumber = null;
        source.checkBoxQnaAgreePrivacyPolicy = null;
        source.btnRegisterQna = null;

        source.tvCheckSpinner = null;
        source.tvCheckInputQuestions = null;
        source.tvCheckInputName = null;
        source.tvCheckInputEmailAddress = null;
        source.tvCheckInputContactNumber = null;

        source.tvQnaPrivacyPolicy = null;
    }
}
