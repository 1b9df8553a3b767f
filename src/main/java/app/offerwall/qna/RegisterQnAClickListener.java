/*
 * Handles taps on the question-registration form. A kind of 0 only refreshes the validation
 * display, and any other kind acts as submit. Submit first calls showValidationResult. A true
 * result sends control to validateInputs, which reports a field that then receives focus. A false
 * result leads to the privacy-consent check and then to the registerQnA request, whose LiveData
 * result is observed on the fragment's lifecycle owner.
 */
package app.offerwall.qna;

import android.view.View;

import prirolix.LiveDataObserver;

import app.common.Common;

import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;
import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

public final class RegisterQnAClickListener implements View.OnClickListener {
  public final int kind;
  public final RegisterQnAFragment fragment;

  public RegisterQnAClickListener(final RegisterQnAFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
  switch (kind) {
    case 0: {
        this.fragment.showValidationResult();
        break;
      }
    default: {
        final RegisterQnAFragment fragment = this.fragment;
        final PointClickOfferwallMainActivity mainActivity = fragment.mainActivity;
        if (fragment.showValidationResult()) {
          final int validateInputs = fragment.validateInputs();
          // A value of -1 reports no field, so focus stays where it is; codes outside 1..8 also
          // fall into the empty default branch.
          if (validateInputs != -1) {
            switch (validateInputs) {
              default: {
                  break;
                }
              case 1: {
                  // Focusability in touch mode is set before requestFocus, because Android refuses
                  // focus in touch mode to views that lack it.
                  fragment.qnaAdListSpinner.setFocusable(true);
                  fragment.qnaAdListSpinner.setFocusableInTouchMode(true);
                  fragment.qnaAdListSpinner.requestFocus();
                  break;
                }
              case 2: {
                  // Text fields also get a visible cursor and the soft keyboard, so the user can
                  // start typing at once.
                  fragment.etInputQuestions.setFocusable(true);
                  fragment.etInputQuestions.setFocusableInTouchMode(true);
                  fragment.etInputQuestions.requestFocus();
                  fragment.etInputQuestions.setCursorVisible(true);
                  fragment.showKeyboard();
                  break;
                }
              // Codes 3 and 6 both target the name field, 4 and 7 the email field, and 5 and 8 the
              // contact field; for example, code 7 focuses the email field.
              case 3:
              case 6: {
                  fragment.etInputName.setFocusable(true);
                  fragment.etInputName.setFocusableInTouchMode(true);
                  fragment.etInputName.requestFocus();
                  fragment.etInputName.setCursorVisible(true);
                  fragment.showKeyboard();
                  break;
                }
              case 4:
              case 7: {
                  fragment.etInputEmailAddress.setFocusable(true);
                  fragment.etInputEmailAddress.setFocusableInTouchMode(true);
                  fragment.etInputEmailAddress.requestFocus();
                  fragment.etInputEmailAddress.setCursorVisible(true);
                  fragment.showKeyboard();
                  break;
                }
              case 5:
              case 8: {
                  fragment.etInputContactNumber.setFocusable(true);
                  fragment.etInputContactNumber.setFocusableInTouchMode(true);
                  fragment.etInputContactNumber.requestFocus();
                  fragment.etInputContactNumber.setCursorVisible(true);
                  fragment.showKeyboard();
                  break;
                }
            }
          }
        }
        else {
          final boolean checked = fragment.checkBoxQnaAgreePrivacyPolicy.isChecked();
          if (checked) {
            // Sends the selected ad's key together with the four text inputs, the app version, the
            // stored token and the activity's placement and picker ids; the observer is bound to
            // the fragment's lifecycle owner.
            fragment.viewModel.registerQnA(REQUEST_KIND.BASIC_REGISTER_QNA, Common.getAppVersion(), mainActivity.placementUid, mainActivity.pickerUid, Common.getStoredToken(), ((AdItem) fragment.qnaAdListSpinner.getSelectedItem()).getAdKey(), fragment.etInputEmailAddress.getText().toString(), fragment.etInputContactNumber.getText().toString(), fragment.etInputName.getText().toString(), fragment.etInputQuestions.getText().toString()).observe(fragment.lifecycleOwner, new LiveDataObserver(fragment, 12));
          }
          else {
            // Without consent nothing is sent, and a message from the string resources is shown
            // instead.
            mainActivity.showMessageOnUi(fragment.actionMoreActivity, fragment.getResources().getString(2131952152));
          }
        }
        break;
      }
  }
  }
}
