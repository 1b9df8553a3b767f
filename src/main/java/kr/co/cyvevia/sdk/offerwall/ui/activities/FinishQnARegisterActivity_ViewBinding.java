/*
 * Fills the confirm button and toolbar fields of a FinishQnARegisterActivity from a root view, and
 * nulls them on unbind. A repeated unbind throws.
 */
package kr.co.cyvevia.sdk.offerwall.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import kr.co.cyvevia.sdk.offerwall.R;

public class FinishQnARegisterActivity_ViewBinding implements Unbinder {
  public FinishQnARegisterActivity target;

  @UiThread
  public FinishQnARegisterActivity_ViewBinding(FinishQnARegisterActivity target, View source) {
    this.target = target;

    target.btnConfirmFinishQnaRegister = (Button) Utils.findRequiredViewAsType(source, R.id.btn_confirm_finish_qna_register, "field 'btnConfirmFinishQnaRegister'", Button.class);
    // The toolbarActionMoreTitle field is bound to the toolbar_finish_qna_register_title view.
    target.toolbarActionMoreTitle = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar_finish_qna_register_title, "field 'toolbarActionMoreTitle'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    FinishQnARegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects a second unbind.
    this.target = null;

    target.btnConfirmFinishQnaRegister = null;
    target.toolbarActionMoreTitle = null;
  }
}
