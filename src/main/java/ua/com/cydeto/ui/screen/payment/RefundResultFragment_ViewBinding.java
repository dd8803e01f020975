/*
 * Looks up toolbar, label1 and label2 under the given root and stores them in the fragment's
 * package-visible fields, keeping the fragment until unbind.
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
 * Binds RefundResultFragment's views (the refund result screen) to a given root view, and clears
 * them again on unbind.
 */
public class RefundResultFragment_ViewBinding implements Unbinder {
  private RefundResultFragment target;

  @UiThread
  public RefundResultFragment_ViewBinding(RefundResultFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // label1 and label2 must both be TextViews, or the typed lookup throws IllegalStateException
    // naming the field.
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.label1 = null;
    target.label2 = null;
  }
}
