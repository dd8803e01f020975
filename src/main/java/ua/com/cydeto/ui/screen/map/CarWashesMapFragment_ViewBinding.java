/*
 * Connects CarWashesMapFragment to the views of an inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that call the fragment's handler methods. Views that carry a listener are also kept in this
 * object's own fields, because unbind needs them to detach those listeners after it has cleared
 * the fragment's fields. The constructor must run on a view tree that contains every id listed,
 * and unbind may run only once per binding.
 */
package ua.com.cydeto.ui.screen.map;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.cydeto.R;

/**
 * One instance binds one fragment to one view tree, and holds the fragment until unbind so the
 * installed listeners can call back into it.
 */
public class CarWashesMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private CarWashesMapFragment target;

  /**
   * This field and the View fields below it hold only views that got a click listener, including
   * several the fragment has no field for, so unbind can reach them.
   */
  private View iconViewModeView;

  private View buttonDirectionsView;

  private View iconRatingView;

  private View iconCloseView;

  private View bonusCardLayoutView;

  private View inviteCardLayoutView;

  private View iconBonusView;

  private View iconInviteFriendView;

  private View iconNoncashView;

  private View iconCloseBonusView;

  private View iconCloseInviteView;

  private View carWashCardLayoutView;

  private View buttonInviteView;

  private View iconVideoView;

  public CarWashesMapFragment_ViewBinding(final CarWashesMapFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, with the quoted description in its message,
    // when the id is absent from source, so every id here must exist in the layout.
    target.contentRoot = Utils.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.searchContainer = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
    target.actSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'actSearch'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iconViewMode, "field 'iconViewMode' and method 'onViewModeClick'");
    // castView throws IllegalStateException if the view found under this id is not an ImageView.
    target.iconViewMode = Utils.castView(view, R.id.iconViewMode, "field 'iconViewMode'", ImageView.class);
    iconViewModeView = view;
    // DebouncingOnClickListener passes a click to doClick only while its gate is open, closes the
    // gate, and reopens it on the next main-thread pass; the gate is shared, so a quick second tap
    // on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewModeClick();
      }
    });
    target.recyclerCarWashes = Utils.findRequiredViewAsType(source, R.id.recyclerCarWashes, "field 'recyclerCarWashes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonDirections, "field 'buttonDirections' and method 'onDirectionsClick'");
    target.buttonDirections = view;
    buttonDirectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconRating, "field 'iconRating' and method 'onInfoCardButtonClick'");
    target.iconRating = Utils.castView(view, R.id.iconRating, "field 'iconRating'", ImageView.class);
    iconRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's single handler can tell iconRating from
        // iconVideo, which both route here.
        target.onInfoCardButtonClick(p0);
      }
    });
    target.textRating = Utils.findRequiredViewAsType(source, R.id.textRating, "field 'textRating'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.textDistance, "field 'textDistance'", TextView.class);
    target.labelUnit = Utils.findRequiredViewAsType(source, R.id.labelUnit, "field 'labelUnit'", TextView.class);
    // iconClose shares onViewModeClick with iconViewMode, so closing runs the same handler as the
    // view-mode icon.
    view = Utils.findRequiredView(source, R.id.iconClose, "field 'iconClose' and method 'onViewModeClick'");
    target.iconClose = view;
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewModeClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.selectedCarWashLayout = Utils.findRequiredView(source, R.id.selectedCarWashLayout, "field 'selectedCarWashLayout'");
    // bonusCardLayout, inviteCardLayout and carWashCardLayout all call onInfoCardClick with no
    // argument, so the call itself does not say which card was tapped.
    view = Utils.findRequiredView(source, R.id.bonusCardLayout, "field 'bonusCardLayout' and method 'onInfoCardClick'");
    target.bonusCardLayout = view;
    bonusCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteCardLayout, "field 'inviteCardLayout' and method 'onInfoCardClick'");
    target.inviteCardLayout = view;
    inviteCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardClick();
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textInviteAddress = Utils.findRequiredViewAsType(source, R.id.textInviteAddress, "field 'textInviteAddress'", TextView.class);
    target.textBonusTitle = Utils.findRequiredViewAsType(source, R.id.textBonusTitle, "field 'textBonusTitle'", TextView.class);
    target.textBonusDetail = Utils.findRequiredViewAsType(source, R.id.textBonusDetail, "field 'textBonusDetail'", TextView.class);
    target.controlWhereAmI = Utils.findRequiredView(source, R.id.controlWhereAmI, "field 'controlWhereAmI'");
    target.textBonusScrollView = Utils.findRequiredViewAsType(source, R.id.textBonusScrollView, "field 'textBonusScrollView'", NestedScrollView.class);
    target.videoIconViews = Utils.findRequiredViewAsType(source, R.id.groupVideo, "field 'videoIconViews'", Group.class);
    target.groupNoncash = Utils.findRequiredViewAsType(source, R.id.groupNoncash, "field 'groupNoncash'", Group.class);
    // The five icons from here on have no fragment field; they exist only as click sources, and
    // all call onInfoCardCloseClick with the clicked view, which is how the handler tells them
    // apart.
    view = Utils.findRequiredView(source, R.id.iconBonus, "method 'onInfoCardCloseClick'");
    iconBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconInviteFriend, "method 'onInfoCardCloseClick'");
    iconInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconNoncash, "method 'onInfoCardCloseClick'");
    iconNoncashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconCloseBonus, "method 'onInfoCardCloseClick'");
    iconCloseBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconCloseInvite, "method 'onInfoCardCloseClick'");
    iconCloseInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carWashCardLayout, "method 'onInfoCardClick'");
    carWashCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonInvite, "method 'onInviteClick'");
    buttonInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconVideo, "method 'onInfoCardButtonClick'");
    iconVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoCardButtonClick(p0);
      }
    });
    // Builds infoCards from the same two card layouts bound above. findRequiredView throws rather
    // than return null, so listFilteringNull keeps both, and the list is always bonusCardLayout
    // then inviteCardLayout.
    target.infoCards = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.bonusCardLayout, "field 'infoCards'"), Utils.findRequiredView(source, R.id.inviteCardLayout, "field 'infoCards'"));
  }

  /**
   * Releases the binding: the target reference first, then every fragment field set in the
   * constructor, then the listeners. A second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    CarWashesMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these keeps the fragment from holding views of a discarded layout while the fragment
    // itself may live on.
    target.contentRoot = null;
    target.searchContainer = null;
    target.actSearch = null;
    target.iconViewMode = null;
    target.recyclerCarWashes = null;
    target.buttonDirections = null;
    target.iconRating = null;
    target.textRating = null;
    target.textDistance = null;
    target.labelUnit = null;
    target.iconClose = null;
    target.appBarLayout = null;
    target.selectedCarWashLayout = null;
    target.bonusCardLayout = null;
    target.inviteCardLayout = null;
    target.textAddress = null;
    target.textInviteAddress = null;
    target.textBonusTitle = null;
    target.textBonusDetail = null;
    target.controlWhereAmI = null;
    target.textBonusScrollView = null;
    target.videoIconViews = null;
    target.groupNoncash = null;
    target.infoCards = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from these
    // views back to the fragment before the view references are dropped.
    iconViewModeView.setOnClickListener(null);
    iconViewModeView = null;
    buttonDirectionsView.setOnClickListener(null);
    buttonDirectionsView = null;
    iconRatingView.setOnClickListener(null);
    iconRatingView = null;
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    bonusCardLayoutView.setOnClickListener(null);
    bonusCardLayoutView = null;
    inviteCardLayoutView.setOnClickListener(null);
    inviteCardLayoutView = null;
    iconBonusView.setOnClickListener(null);
    iconBonusView = null;
    iconInviteFriendView.setOnClickListener(null);
    iconInviteFriendView = null;
    iconNoncashView.setOnClickListener(null);
    iconNoncashView = null;
    iconCloseBonusView.setOnClickListener(null);
    iconCloseBonusView = null;
    iconCloseInviteView.setOnClickListener(null);
    iconCloseInviteView = null;
    carWashCardLayoutView.setOnClickListener(null);
    carWashCardLayoutView = null;
    buttonInviteView.setOnClickListener(null);
    buttonInviteView = null;
    iconVideoView.setOnClickListener(null);
    iconVideoView = null;
  }
}
