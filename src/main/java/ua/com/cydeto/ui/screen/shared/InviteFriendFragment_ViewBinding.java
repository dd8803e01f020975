package ua.com.cydeto.ui.screen.shared;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds InviteFriendFragment's views and click handler (the invite screen) to a given root view,
 * and clears them again on unbind.
 */
public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  private View buttonInviteView;

  @UiThread
  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    // Each lookup throws if a view with that id is missing or has another type, so the layout must
    // keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.labelNote = Utils.findRequiredView(source, R.id.labelNote, "field 'labelNote'");
    View view;
    view = Utils.findRequiredView(source, R.id.buttonInvite, "method 'onInviteClick'");
    buttonInviteView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.labelNote = null;

    // Removing the listener stops the view from holding on to the fragment.
    buttonInviteView.setOnClickListener(null);
    buttonInviteView = null;
  }
}
