/*
 * Binds CarRegistrationFragment's model field, plate field and next button to views found by id in
 * the source view, and nulls them on unbind, which may run only once. The button is looked up as a
 * plain View, matching its field type, so no class check is made for it.
 */
package ua.com.cydeto.ui.screen.signin;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class CarRegistrationFragment_ViewBinding implements Unbinder {
  private CarRegistrationFragment target;

  @UiThread
  public CarRegistrationFragment_ViewBinding(CarRegistrationFragment target, View source) {
    this.target = target;

    target.editCarModel = Utils.findRequiredViewAsType(source, R.id.editCarModel, "field 'editCarModel'", AutoCompleteTextView.class);
    target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.editCarNumber, "field 'editCarNumber'", EditText.class);
    // findRequiredView throws only when the id is missing, since no cast is needed.
    target.buttonNext = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRegistrationFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCarModel = null;
    target.editCarNumber = null;
    target.buttonNext = null;
  }
}
