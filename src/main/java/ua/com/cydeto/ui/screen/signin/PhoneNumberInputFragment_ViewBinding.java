/*
 * Finds the phone field, the why-label and the Next button in the inflated layout and assigns them
 * to the fragment; unbind sets them back to null. The constructor throws if any id is missing, or
 * if the phone field is not an EditText. A second unbind throws IllegalStateException.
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
 * Butter Knife binding for the phone number screen.
 */
public class PhoneNumberInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PhoneNumberInputFragment target;

  @UiThread
  public PhoneNumberInputFragment_ViewBinding(PhoneNumberInputFragment target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.labelWhyPhoneIsRequired = Utils.findRequiredView(source, R.id.labelWhyPhoneIsRequired, "field 'labelWhyPhoneIsRequired'");
    target.buttonNext = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.labelWhyPhoneIsRequired = null;
    target.buttonNext = null;
  }
}
