/*
 * Builds and checks a question form where the user picks an ad from a spinner and enters a
 * question, name, email and contact number. onCreateView inflates the layout and binds the views
 * through ButterKnife. It seeds the spinner list with a placeholder and an other-inquiry entry,
 * requests the ads open to questions from the shared view model, and wires the inputs and the
 * submit button to listener objects that receive this fragment. validateInputs gives a numeric
 * code for the first failing field, showValidationResult turns that code into a visible error
 * label, and onDestroy releases the bindings.
 */
package kr.co.cyvevia.sdk.offerwall.ui.fragments;

import app.support.logging.SupportUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import prirolix.OfferwallResultObserver2;

import app.common.Common;

import java.util.LinkedList;

import app.offerwall.ui.AdSpinnerAdapter;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.core.models.PointClickViewModel;
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

import app.offerwall.qna.RegisterQnAClickListener;
import app.offerwall.qna.RegisterQnASpinnerListener;
import app.offerwall.qna.RegisterQnATextWatcher;

public class RegisterQnAFragment extends Fragment {
    /**
     * Filled by RegisterQnAFragment_ViewBinding when onCreateView calls ButterKnife.bind, and
     * reset to null by unbind in onDestroy.
     */
    @BindView(R.id.qnaAdListSpinner) @SuppressLint("NonConstantResourceId") public Spinner qnaAdListSpinner;
    @BindView(R.id.etInputQuestions) @SuppressLint("NonConstantResourceId") public EditText etInputQuestions;
    @BindView(R.id.etInputName) @SuppressLint("NonConstantResourceId") public EditText etInputName;
    @BindView(R.id.etInputEmailAddress) @SuppressLint("NonConstantResourceId") public EditText etInputEmailAddress;
    @BindView(R.id.etInputContactNumber) @SuppressLint("NonConstantResourceId") public EditText etInputContactNumber;
    @BindView(R.id.checkboxQnaAgreePrivacyPolicy) @SuppressLint("NonConstantResourceId") public CheckBox checkBoxQnaAgreePrivacyPolicy;
    @BindView(R.id.btnRegisterQna) @SuppressLint("NonConstantResourceId") public Button btnRegisterQna;

    /**
     * One error label per input; showValidationResult shows at most one of them.
     */
    @BindView(R.id.tvCheckSpinner) @SuppressLint("NonConstantResourceId") public TextView tvCheckSpinner;
    @BindView(R.id.tvCheckInputQuestions) @SuppressLint("NonConstantResourceId") public TextView tvCheckInputQuestions;
    @BindView(R.id.tvCheckInputName) @SuppressLint("NonConstantResourceId") public TextView tvCheckInputName;
    @BindView(R.id.tvCheckInputEmailAddress) @SuppressLint("NonConstantResourceId") public TextView tvCheckInputEmailAddress;
    @BindView(R.id.tvCheckInputContactNumber) @SuppressLint("NonConstantResourceId") public TextView tvCheckInputContactNumber;

    @BindView(R.id.tvQnaPrivacyPolicy) @SuppressLint("NonConstantResourceId") public TextView tvQnaPrivacyPolicy;

    /**
     * Passed as the LifecycleOwner to observe, so the QnA list observer follows this fragment's
     * lifecycle.
     */
    public final RegisterQnAFragment lifecycleOwner = this;

    public AdSpinnerAdapter adapter;

    public Unbinder unbinder;

    /**
     * Read from Common's static fields when the fragment object is constructed, so they keep
     * whatever activities were stored there at that moment.
     */
    public final PointClickOfferwallMainActivity mainActivity = Common.mainActivity;
    public final ActionMoreActivity actionMoreActivity = Common.actionMoreActivity;

    public PointClickViewModel viewModel;

    /**
     * Empty checks for all fields run before any format check, so an empty email together with a
     * malformed name gives 4, not 6.
     */
    public final int validateInputs() {
        // The placeholder added in onCreateView is given no key, so leaving the spinner on it
        // yields 1; the other-inquiry entry passes with key "0".
        if(this.qnaAdListSpinner.getSelectedItem() instanceof AdItem) {
            String selectedAdKey = ((AdItem) this.qnaAdListSpinner.getSelectedItem()).getAdKey();
            if(selectedAdKey == null || selectedAdKey.isEmpty()) {
                return 1; // 캠페인 선택이 필요합니다.
            }
        } else {
            return 1; // 캠페인 선택이 필요합니다.
        }

        if(this.etInputQuestions.getText().toString() == null || this.etInputQuestions.getText().toString().isEmpty()) {
            return 2; // 문의사항이 필요합니다.
        }

        // A name of exactly one space counts as empty here.
        if(this.etInputName.getText().toString() == null || this.etInputName.getText().toString().isEmpty() || this.etInputName.getText().toString().equals(" ")) {
            return 3; // 이름이 필요합니다.
        }

        if(this.etInputEmailAddress.getText().toString() == null || this.etInputEmailAddress.getText().toString().isEmpty()) {
            return 4; // 이메일주소가 필요합니다.
        }

        if(this.etInputContactNumber.getText().toString() == null || this.etInputContactNumber.getText().toString().isEmpty()) {
            return 5; // 연락처가 필요합니다.
        }

        // Accepts 1 to 32 Hangul syllables, Latin letters or whitespace: "Ab cd" passes, "Ab1"
        // gives 6.
        if(!this.etInputName.getText().toString().matches("^[가-힣a-zA-Z\\s]{1,32}$")) {
            return 6; // 이름 형식이 일치하지 않습니다.
        }

        if(!this.etInputEmailAddress.getText().toString().matches("^[a-z0-9\\.\\-_]+@([a-z0-9\\-]+\\.)+[a-z]{2,6}$")) {
            return 7; // 이메일주소 형식이 일치하지 않습니다.
        }

        // Prefix 010, 011 or 016-019, or 02, or 0 plus a digit 3-9 plus any digit, then 3-4 digits
        // and 4 digits, hyphens optional: "010-1234-5678", "0212345678" and "031-123-4567" all
        // pass.
        if(!this.etInputContactNumber.getText().toString().matches("^(01[016789]{1}|02|0[3-9]{1}[0-9]{1})-?[0-9]{3,4}-?[0-9]{4}$")) {
            return 8; // 연락처 형식이 일치하지 않습니다.
        }

        return -1; // 유효성을 통과했습니다.
    }

    /**
     * Returns false only when every input is valid and true when an error label is shown, so
     * callers go on only on false. Codes 1 and 2 show their label with its layout text. Codes 3-8
     * first set the text, so the name, email and contact labels switch between an empty-field
     * message and an invalid-format message.
     */
    public final boolean showValidationResult() {
        // Reset first so a label from an earlier failure disappears once that field is fixed.
        this.tvCheckSpinner.setVisibility(View.GONE);
        this.tvCheckInputQuestions.setVisibility(View.GONE);
        this.tvCheckInputName.setVisibility(View.GONE);
        this.tvCheckInputEmailAddress.setVisibility(View.GONE);
        this.tvCheckInputContactNumber.setVisibility(View.GONE);

        int result = validateInputs();

        // Returns true when a validation error is shown
        if (result == -1) {
            return false;
        }

        View focusTarget;
        switch (result) {
            case 1:
                focusTarget = this.tvCheckSpinner;
                break;
            case 2:
                focusTarget = this.tvCheckInputQuestions;
                break;
            case 3:
                this.tvCheckInputName.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_field_name));
                focusTarget = this.tvCheckInputName;
                break;
            case 4:
                this.tvCheckInputEmailAddress.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_field_emailAddress));
                focusTarget = this.tvCheckInputEmailAddress;
                break;
            case 5:
                this.tvCheckInputContactNumber.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_field_contactNumber));
                focusTarget = this.tvCheckInputContactNumber;
                break;
            case 6:
                this.tvCheckInputName.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_invalid_name));
                focusTarget = this.tvCheckInputName;
                break;
            case 7:
                this.tvCheckInputEmailAddress.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_invalid_emailAddress));
                focusTarget = this.tvCheckInputEmailAddress;
                break;
            case 8:
                this.tvCheckInputContactNumber.setText(getContext().getResources().getString(kr.co.cyvevia.sdk.offerwall.R.string.message_invalid_contactNumber));
                focusTarget = this.tvCheckInputContactNumber;
                break;
            // validateInputs returns only -1 and 1-8, so this branch returns true without showing
            // a label.
            default:
                return true;
        }

        // Only visibility changes; no view is given focus.
        focusTarget.setVisibility(View.VISIBLE);

        return true;
    }

    public InputMethodManager inputMethodManager;

    /**
     * Fetches the input method service from actionMoreActivity on first use and caches it in
     * inputMethodManager.
     */
    public final void showKeyboard() {
        if(this.inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) actionMoreActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_qna, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        // The same list instance goes to the result observer and to the adapter's adItems field,
        // so both work on one list.
        LinkedList<AdItem> adItems = new LinkedList<>();
        AdItem defaultItem = new AdItem();
        defaultItem.setAdName("문의할 광고 선택");
        adItems.add(defaultItem);

        // Scoped to mainActivity's ViewModelStore, so this fragment shares one PointClickViewModel
        // with anything else using that activity as owner.
        this.viewModel = new ViewModelProvider(this.mainActivity, new ViewModelProvider.NewInstanceFactory()).get(PointClickViewModel.class);

        this.viewModel.getAvailableQnAList(
                REQUEST_KIND.BASIC_AVAILABLE_QNA_LIST,
                Common.getAppVersion(),
                this.mainActivity.placementUid,
                this.mainActivity.pickerUid,
                Common.getStoredToken()
        ).observe(this.lifecycleOwner, new OfferwallResultObserver2(this, adItems, 4));

        // 진짜 기타문의 데이터
        AdItem otherItem = new AdItem();
        otherItem.setAdName("기타 문의");
        // A non-empty key, so choosing this entry passes the spinner check.
        otherItem.setAdKey("0");
        adItems.add(otherItem);

        Context activity = getActivity();
        AdSpinnerAdapter spinnerAdapter = new AdSpinnerAdapter();
        spinnerAdapter.adItems = adItems;
        spinnerAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = spinnerAdapter;

        this.qnaAdListSpinner.setAdapter(this.adapter);
        // 표시될 위치(인덱스값을 지정)
        this.qnaAdListSpinner.setSelection(0);

        this.tvCheckSpinner.setVisibility(View.GONE);
        this.tvCheckInputQuestions.setVisibility(View.GONE);
        this.tvCheckInputName.setVisibility(View.GONE);
        this.tvCheckInputEmailAddress.setVisibility(View.GONE);
        this.tvCheckInputContactNumber.setVisibility(View.GONE);

        // The int argument tells instances of one listener class apart: 0 for the checkbox and 1
        // for the submit button; 0-3 for the question, name, email and contact fields.
        this.qnaAdListSpinner.setOnItemSelectedListener(new RegisterQnASpinnerListener(this));

        this.checkBoxQnaAgreePrivacyPolicy.setOnClickListener(new RegisterQnAClickListener(this, 0));

        this.etInputQuestions.addTextChangedListener(new RegisterQnATextWatcher(this, 0));
        this.etInputName.addTextChangedListener(new RegisterQnATextWatcher(this, 1));
        this.etInputEmailAddress.addTextChangedListener(new RegisterQnATextWatcher(this, 2));
        this.etInputContactNumber.addTextChangedListener(new RegisterQnATextWatcher(this, 3));

        this.btnRegisterQna.setOnClickListener(new RegisterQnAClickListener(this, 1));

        // Makes links in these texts respond to taps.
        this.tvQnaPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        this.checkBoxQnaAgreePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // After unbind every bound view field is null; the null check skips the call when
        // onCreateView never ran.
        super.onDestroy();

        if(this.unbinder != null) {
            this.unbinder.unbind();
            SupportUtils.logDebug("ButterKnife unbinded successfully.");
        }
    }
}
