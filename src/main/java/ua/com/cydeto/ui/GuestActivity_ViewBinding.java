/*
 * Holds the activity from construction until unbind, writing straight into its package-visible
 * toolbar and navHostFragment fields.
 */
package ua.com.cydeto.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds GuestActivity's toolbar and nav host view, and clears them again on unbind.
 */
public class GuestActivity_ViewBinding implements Unbinder {
  private GuestActivity target;

  @UiThread
  public GuestActivity_ViewBinding(GuestActivity target) {
    // The decor view holds the content view, so the layout must already be set when this runs or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestActivity_ViewBinding(GuestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View, with no type check.
    target.navHostFragment = Utils.findRequiredView(source, R.id.navHostFragment, "field 'navHostFragment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navHostFragment = null;
  }
}
