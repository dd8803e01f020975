/*
 * Assigns the toolbar, the car model and number inputs and the next button from the given root
 * into the fragment at construction. unbind() nulls all four fields afterwards.
 */
package ua.com.cydeto.ui.screen.signin;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds AddCarFragment's views (the add-car form) to a given root view, and clears them again on
 * unbind.
 */
public class AddCarFragment_ViewBinding implements Unbinder {
  private AddCarFragment target;

  @UiThread
  public AddCarFragment_ViewBinding(AddCarFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editCarModel = Utils.findRequiredViewAsType(source, R.id.editCarModel, "field 'editCarModel'", AutoCompleteTextView.class);
    target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.editCarNumber, "field 'editCarNumber'", EditText.class);
    // buttonNext is bound as a TextView, so the view under that id in the layout must be a
    // TextView or a subclass of it.
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarFragment target = this.target;
    // Calling unbind() twice throws here, because the stored fragment is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editCarModel = null;
    target.editCarNumber = null;
    target.buttonNext = null;
  }
}
