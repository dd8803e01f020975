/*
 * Finds the name field, the have-code label, the referral label, its input container, the referral
 * field and the Next button in the inflated layout and assigns them to the fragment; unbind sets
 * them back to null. The constructor throws if any id is missing, or if one of the two text fields
 * is not an EditText. A second unbind throws IllegalStateException.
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
 * Butter Knife binding for the name and referral code screen.
 */
public class NameInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NameInputFragment target;

  @UiThread
  public NameInputFragment_ViewBinding(NameInputFragment target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.labelHaveCode = Utils.findRequiredView(source, R.id.labelHaveCode, "field 'labelHaveCode'");
    target.labelReferralCode = Utils.findRequiredView(source, R.id.labelReferralCode, "field 'labelReferralCode'");
    target.inputReferralCode = Utils.findRequiredView(source, R.id.inputReferralCode, "field 'inputReferralCode'");
    target.editReferralCode = Utils.findRequiredViewAsType(source, R.id.editReferralCode, "field 'editReferralCode'", EditText.class);
    target.buttonNext = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NameInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding no longer holds the fragment after unbind.
    this.target = null;

    target.editName = null;
    target.labelHaveCode = null;
    target.labelReferralCode = null;
    target.inputReferralCode = null;
    target.editReferralCode = null;
    target.buttonNext = null;
  }
}
