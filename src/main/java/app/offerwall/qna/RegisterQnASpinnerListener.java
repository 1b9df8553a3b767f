/*
 * Re-runs the fragment's validation display whenever the spinner selection changes or is cleared;
 * the position and id passed in are ignored.
 */
package app.offerwall.qna;

import android.view.View;
import android.widget.AdapterView;

import kr.co.cyvevia.sdk.offerwall.ui.fragments.RegisterQnAFragment;

public final class RegisterQnASpinnerListener implements AdapterView.OnItemSelectedListener {
  public final RegisterQnAFragment fragment;

  public RegisterQnASpinnerListener(final RegisterQnAFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemSelected(final AdapterView adapterView, final View view, final int n, final long n2) {
    this.fragment.showValidationResult();
  }

  @Override
  public final void onNothingSelected(final AdapterView adapterView) {
    this.fragment.showValidationResult();
  }
}
