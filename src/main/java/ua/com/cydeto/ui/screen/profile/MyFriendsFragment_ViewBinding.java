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

/**
 * Binds the fragment's views by id and wires the invite button's click, then clears them all on
 * unbind. Each findRequired call throws if the id is absent or the view has the wrong type, naming
 * the field in its message. The button view is also kept in its own field, so unbind can remove
 * its listener after the target's fields have been nulled.
 */
public class MyFriendsFragment_ViewBinding implements Unbinder {
  private MyFriendsFragment target;

  private View buttonInviteView;

  @UiThread
  public MyFriendsFragment_ViewBinding(final MyFriendsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerFriends = Utils.findRequiredViewAsType(source, R.id.recyclerFriends, "field 'recyclerFriends'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonInvite, "field 'buttonInvite' and method 'onInviteClick'");
    target.buttonInvite = view;
    buttonInviteView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    target.emptyContainer = Utils.findRequiredView(source, R.id.emptyContainer, "field 'emptyContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerFriends = null;
    target.buttonInvite = null;
    target.emptyContainer = null;

    // The listener is removed, so the view no longer calls into the fragment.
    buttonInviteView.setOnClickListener(null);
    buttonInviteView = null;
  }
}
