/*
 * Binds four views from the activity's layout to fields of UserActivity by resource id, and clears
 * them again on unbind. Each lookup is required, so a missing view fails while binding instead of
 * leaving a null field.
 */
package ua.com.cydeto.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ua.com.cydeto.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  public UserActivity_ViewBinding(UserActivity target) {
    // With no root view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    target.navHostFragment = Utils.findRequiredView(source, R.id.navHostFragment, "field 'navHostFragment'");
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.imageScanQr = Utils.findRequiredView(source, R.id.imageScanQr, "field 'imageScanQr'");
    target.bottomInsetReference = Utils.findRequiredView(source, R.id.bottomInsetReference, "field 'bottomInsetReference'");
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navHostFragment = null;
    target.bottomNavigationView = null;
    target.imageScanQr = null;
    target.bottomInsetReference = null;
  }
}
