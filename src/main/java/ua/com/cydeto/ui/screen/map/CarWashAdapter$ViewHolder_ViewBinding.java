/*
 * Connects a CarWashAdapter.ViewHolder to its card layout. It assigns the address, rating text,
 * rating icon and the video and non-cash groups into the holder's fields, and routes clicks on
 * five icons to the holder's onItemClick with the tapped view. Four of those icons (bonus, invite
 * friend, video, non-cash) get listeners but no holder field, so only this object's own references
 * reach them. unbind may run once: it clears the holder's fields and detaches all five listeners,
 * and a second call throws.
 */
package ua.com.cydeto.ui.screen.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class CarWashAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null here means the bindings are already gone.
   */
  private CarWashAdapter.ViewHolder target;

  /**
   * Each clickable icon is kept only so unbind can remove its listener.
   */
  private View iconRatingView;

  private View iconBonusView;

  private View iconInviteFriendView;

  private View iconVideoView;

  private View iconNoncashView;

  @UiThread
  public CarWashAdapter$ViewHolder_ViewBinding(final CarWashAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textRating = Utils.findRequiredViewAsType(source, R.id.textRating, "field 'textRating'", TextView.class);
    // iconRating is both a holder field and a click target, so it is found untyped, cast for the
    // field and kept for the listener.
    View iconRating = Utils.findRequiredView(source, R.id.iconRating, "field 'iconRating' and method 'onItemClick'");
    target.iconRating = Utils.castView(iconRating, R.id.iconRating, "field 'iconRating'", ImageView.class);
    iconRatingView = iconRating;
    iconRating.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so the holder can report its id, which is how the
        // adapter's listener tells the icons apart.
        target.onItemClick(p0);
      }
    });
    // The groupVideo id fills the field videoIconViews; the error description uses the field name,
    // not the id.
    target.videoIconViews = Utils.findRequiredViewAsType(source, R.id.groupVideo, "field 'videoIconViews'", Group.class);
    target.groupNoncash = Utils.findRequiredViewAsType(source, R.id.groupNoncash, "field 'groupNoncash'", Group.class);
    // The description names only the method because this icon has no field in the holder.
    View iconBonus = Utils.findRequiredView(source, R.id.iconBonus, "method 'onItemClick'");
    iconBonusView = iconBonus;
    iconBonus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    View iconInviteFriend = Utils.findRequiredView(source, R.id.iconInviteFriend, "method 'onItemClick'");
    iconInviteFriendView = iconInviteFriend;
    iconInviteFriend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    View iconVideo = Utils.findRequiredView(source, R.id.iconVideo, "method 'onItemClick'");
    iconVideoView = iconVideo;
    iconVideo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    View iconNoncash = Utils.findRequiredView(source, R.id.iconNoncash, "method 'onItemClick'");
    iconNoncashView = iconNoncash;
    iconNoncash.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls the target, a repeated call fails here instead of touching
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddress = null;
    target.textRating = null;
    target.iconRating = null;
    target.videoIconViews = null;
    target.groupNoncash = null;

    // Detaching drops the anonymous listeners, each of which captures the holder.
    iconRatingView.setOnClickListener(null);
    iconRatingView = null;
    iconBonusView.setOnClickListener(null);
    iconBonusView = null;
    iconInviteFriendView.setOnClickListener(null);
    iconInviteFriendView = null;
    iconVideoView.setOnClickListener(null);
    iconVideoView = null;
    iconNoncashView.setOnClickListener(null);
    iconNoncashView = null;
  }
}
