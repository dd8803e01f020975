/*
 * Stores toolbar, recyclerPaymentMethods and buttonNext found under the given root in the
 * fragment's package-visible fields, keeping the fragment until unbind.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds PaymentMethodsFragment's views (the payment method list) to a given root view, and clears
 * them again on unbind.
 */
public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  @UiThread
  public PaymentMethodsFragment_ViewBinding(PaymentMethodsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws IllegalStateException naming the field if recyclerPaymentMethods is missing or is not
    // a RecyclerView.
    target.recyclerPaymentMethods = Utils.findRequiredViewAsType(source, R.id.recyclerPaymentMethods, "field 'recyclerPaymentMethods'", RecyclerView.class);
    // buttonNext is a plain View and gets no click listener here.
    target.buttonNext = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerPaymentMethods = null;
    target.buttonNext = null;
  }
}
