/*
 * Binds three views of the fragment's layout into its fields and routes taps on the sign-out
 * button to onSignOutAction; unbind reverses all of this and may run only once per binding.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View buttonSignOutView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw with the quoted description when the id is missing or the
    // view has the wrong type, so a layout mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerSections = Utils.findRequiredViewAsType(source, R.id.recyclerSections, "field 'recyclerSections'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonSignOut, "field 'buttonSignOut' and method 'onSignOutAction'");
    target.buttonSignOut = view;
    // Kept here as well so unbind can still detach the listener after the fragment's field has
    // been nulled.
    buttonSignOutView = view;
    // Butter Knife's debouncing listener ignores further taps until the main thread has handled
    // the first one, so a quick double tap does not start sign-out twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) {
      // A second call fails here because the first one cleared the target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerSections = null;
    target.buttonSignOut = null;

    buttonSignOutView.setOnClickListener(null);
    buttonSignOutView = null;
  }
}
