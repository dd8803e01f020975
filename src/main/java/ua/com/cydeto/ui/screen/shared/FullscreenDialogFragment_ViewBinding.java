/*
 * Assigns FullscreenDialogFragment's bound view fields from the inflated layout and later clears
 * them. The constructor looks up each id in source and fails if a required view is missing or of
 * the wrong type; unbind sets the same fields to null.
 */
package ua.com.cydeto.ui.screen.shared;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class FullscreenDialogFragment_ViewBinding implements Unbinder {
  private FullscreenDialogFragment target;

  public FullscreenDialogFragment_ViewBinding(FullscreenDialogFragment target, View source) {
    this.target = target;

    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.buttonPositive, "field 'buttonPositive'", TextView.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.buttonNegative, "field 'buttonNegative'", TextView.class);
    target.circlesView = Utils.findRequiredView(source, R.id.circlesView, "field 'circlesView'");
  }

  @Override
  public void unbind() {
    FullscreenDialogFragment target = this.target;
    // unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMessage = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
    target.circlesView = null;
  }
}
