/*
 * Finds the code screen's four digit fields and its two SMS labels in the inflated layout and
 * assigns them to the fragment; unbind sets them back to null. The constructor throws if any id is
 * missing, or if a digit field is not an EditText. Only one unbind is allowed; a second call
 * throws IllegalStateException.
 */
package ua.com.cydeto.ui.screen.signin;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Butter Knife binding for the SMS code screen.
 */
public class CodeInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CodeInputFragment target;

  @UiThread
  public CodeInputFragment_ViewBinding(CodeInputFragment target, View source) {
    this.target = target;

    target.editCode1 = Utils.findRequiredViewAsType(source, R.id.editCode1, "field 'editCode1'", EditText.class);
    target.editCode2 = Utils.findRequiredViewAsType(source, R.id.editCode2, "field 'editCode2'", EditText.class);
    target.editCode3 = Utils.findRequiredViewAsType(source, R.id.editCode3, "field 'editCode3'", EditText.class);
    target.editCode4 = Utils.findRequiredViewAsType(source, R.id.editCode4, "field 'editCode4'", EditText.class);
    target.labelSmsNotReceived = Utils.findRequiredView(source, R.id.labelSmsNotReceived, "field 'labelSmsNotReceived'");
    target.labelSmsResent = Utils.findRequiredView(source, R.id.labelSmsResent, "field 'labelSmsResent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding no longer holds the fragment after unbind.
    this.target = null;

    target.editCode1 = null;
    target.editCode2 = null;
    target.editCode3 = null;
    target.editCode4 = null;
    target.labelSmsNotReceived = null;
    target.labelSmsResent = null;
  }
}
