/*
 * Binds the seven view fields of PhoneAlreadySignedUpDialogFragment to views found by id in the
 * source view, and clears them again. The constructor fills every field and throws if a view is
 * missing or has the wrong class. unbind nulls all the fields so the fragment keeps no views, and
 * it may run only once per binding.
 */
package ua.com.cydeto.ui.screen.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class PhoneAlreadySignedUpDialogFragment_ViewBinding implements Unbinder {
  private PhoneAlreadySignedUpDialogFragment target;

  @UiThread
  public PhoneAlreadySignedUpDialogFragment_ViewBinding(
      PhoneAlreadySignedUpDialogFragment target, View source) {
    this.target = target;

    // Each lookup names the field in its error message when the id is absent or the view is not of
    // the requested class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageResult = Utils.findRequiredViewAsType(source, R.id.imageResult, "field 'imageResult'", ImageView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", TextView.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAlreadySignedUpDialogFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, marking this binding as used up.
    this.target = null;

    target.toolbar = null;
    target.imageResult = null;
    target.label1 = null;
    target.label2 = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
  }
}
