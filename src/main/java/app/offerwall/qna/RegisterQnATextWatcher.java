/*
 * Refreshes the registration form's validation display on every edit of one text field. The kind
 * value given at construction would tell the fields apart, but every branch of onTextChanged makes
 * the same showValidationResult call, so all fields behave alike. Validation follows each change
 * as it happens rather than running in the before or after callbacks.
 */
package app.offerwall.qna;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

public final class RegisterQnATextWatcher implements TextWatcher {
  public final int kind;
  public final RegisterQnAFragment fragment;

  public RegisterQnATextWatcher(final RegisterQnAFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  private final void onContactEdited(final Editable editable) {
  }

  private final void onEmailEdited(final Editable editable) {
  }

  private final void onNameEdited(final Editable editable) {
  }

  private final void onQuestionEdited(final Editable editable) {
  }

  private final void onContactChanging(final CharSequence charSequence, final int n, final int n2, final int n3) {
  }

  private final void onEmailChanging(final CharSequence charSequence, final int n, final int n2, final int n3) {
  }

  private final void onNameChanging(final CharSequence charSequence, final int n, final int n2, final int n3) {
  }

  private final void onQuestionChanging(final CharSequence charSequence, final int n, final int n2, final int n3) {
  }

  @Override
  public final void afterTextChanged(final Editable editable) {
    // Validation runs in onTextChanged only.
  }

  @Override
  public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    // Validation runs in onTextChanged only.
  }

  /**
   * Kinds 0, 1 and 2 and any other value all reach the same call; a watcher built with kind 5, for
   * example, takes the default branch and does exactly what kind 0 does.
   */
  @Override
  public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
  switch (this.kind) {
    default: {
        this.fragment.showValidationResult();
        break;
      }
    case 2: {
        this.fragment.showValidationResult();
        break;
      }
    case 1: {
        this.fragment.showValidationResult();
        break;
      }
    case 0: {
        this.fragment.showValidationResult();
        break;
      }
  }
  }
}
