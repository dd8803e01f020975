/*
 * Sets the fragment's toolbar, textPlace and buttonSelect from the given root in the constructor,
 * holding the fragment until unbind nulls them all.
 */
package ua.com.cydeto.ui.screen.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds PaymentMethodNotSelectedFragment's views (the no-payment-method screen) to a given root
 * view, and clears them again on unbind.
 */
public class PaymentMethodNotSelectedFragment_ViewBinding implements Unbinder {
  private PaymentMethodNotSelectedFragment target;

  @UiThread
  public PaymentMethodNotSelectedFragment_ViewBinding(PaymentMethodNotSelectedFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws IllegalStateException naming its quoted field if the id is absent or, for
    // typed lookups, the view has another class.
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.textPlace, "field 'textPlace'", TextView.class);
    // buttonSelect is a plain View and gets no click listener here.
    target.buttonSelect = Utils.findRequiredView(source, R.id.buttonSelect, "field 'buttonSelect'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodNotSelectedFragment target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textPlace = null;
    target.buttonSelect = null;
  }
}
