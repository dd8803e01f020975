/*
 * Wires a HomeFragment to its inflated view hierarchy. The constructor looks up each required view
 * by id and assigns it into the fragment's fields. It attaches debounced click listeners that
 * forward to the fragment's handler methods, and reads two dimension resources into pixel fields.
 * The four clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind may run once after construction: it clears the fragment's view
 * fields and listeners, and a second call throws. Butter Knife's required lookups throw when an id
 * is absent from the source view, so the layout must keep every id used here.
 */
package ua.com.cydeto.ui.screen.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners without relying on
   * the fragment's fields, which it clears first.
   */
  private View firstRegistrationLabelView;

  private View bonusLabelView;

  private View bonusPlusLabelView;

  private View mapPreviewView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view, failing with the quoted description if
    // the id is missing or the view has another type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.recyclerOffers = Utils.findRequiredViewAsType(source, R.id.recyclerOffers, "field 'recyclerOffers'", RecyclerView.class);
    // Lookup and cast are split here because the untyped View is also needed to attach the click
    // listener; the description names both the field and the method so a failure message points at
    // each.
    View firstRegistrationLabel = Utils.findRequiredView(source, R.id.labelFirstRegistration, "field 'labelFirstRegistration' and method 'onBonusLabelClick'");
    target.labelFirstRegistration = Utils.castView(firstRegistrationLabel, R.id.labelFirstRegistration, "field 'labelFirstRegistration'", TextView.class);
    firstRegistrationLabelView = firstRegistrationLabel;
    // Debouncing drops rapid repeat taps. This label, labelBonus and labelBonusPlus all go to
    // onBonusLabelClick.
    firstRegistrationLabel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusLabelClick();
      }
    });
    // Same steps as the first-registration label: field assignment, a kept reference for unbind,
    // and a debounced click forwarded to onBonusLabelClick.
    View bonusLabel = Utils.findRequiredView(source, R.id.labelBonus, "field 'labelBonus' and method 'onBonusLabelClick'");
    target.labelBonus = Utils.castView(bonusLabel, R.id.labelBonus, "field 'labelBonus'", TextView.class);
    bonusLabelView = bonusLabel;
    bonusLabel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusLabelClick();
      }
    });
    View bonusPlusLabel = Utils.findRequiredView(source, R.id.labelBonusPlus, "field 'labelBonusPlus' and method 'onBonusLabelClick'");
    target.labelBonusPlus = Utils.castView(bonusPlusLabel, R.id.labelBonusPlus, "field 'labelBonusPlus'", TextView.class);
    bonusPlusLabelView = bonusPlusLabel;
    bonusPlusLabel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusLabelClick();
      }
    });
    target.labelNearestCarWash = Utils.findRequiredViewAsType(source, R.id.labelNearestCarWash, "field 'labelNearestCarWash'", TextView.class);
    target.textNearestAddress = Utils.findRequiredViewAsType(source, R.id.textNearestAddress, "field 'textNearestAddress'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.textDistance, "field 'textDistance'", TextView.class);
    // The map preview is the only view here whose clicks go to onMapPreviewClick.
    View mapPreview = Utils.findRequiredView(source, R.id.imageMapPreview, "field 'imageMapPreview' and method 'onMapPreviewClick'");
    target.imageMapPreview = Utils.castView(mapPreview, R.id.imageMapPreview, "field 'imageMapPreview'", ImageView.class);
    mapPreviewView = mapPreview;
    mapPreview.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapPreviewClick();
      }
    });
    target.sheetLayout = Utils.findRequiredViewAsType(source, R.id.sheetLayout, "field 'sheetLayout'", ConstraintLayout.class);
    // imageArrowDown is bound as a plain View and is looked up again below for helperViews, so the
    // same view ends up in both places.
    target.imageArrowDown = Utils.findRequiredView(source, R.id.imageArrowDown, "field 'imageArrowDown'");
    target.groupBonusPlus = Utils.findRequiredViewAsType(source, R.id.groupBonusPlus, "field 'groupBonusPlus'", Group.class);
    // listFilteringNull builds a list from the given views, skipping nulls; since both lookups are
    // required, the list here holds textHelper and then imageArrowDown.
    target.helperViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.textHelper, "field 'helperViews'"),
        Utils.findRequiredView(source, R.id.imageArrowDown, "field 'helperViews'"));

    // Dimensions come from the source view's context, and getDimensionPixelSize turns them into
    // whole pixels for the current display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.homeMapPreviewLabelOffsetStart = res.getDimensionPixelSize(R.dimen.home_map_preview_label_offset_start);
    target.homeMapPreviewLabelOffsetTop = res.getDimensionPixelSize(R.dimen.home_map_preview_label_offset_top);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the fields are nulled;
    // a second unbind then sees null and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.recyclerOffers = null;
    target.labelFirstRegistration = null;
    target.labelBonus = null;
    target.labelBonusPlus = null;
    target.labelNearestCarWash = null;
    target.textNearestAddress = null;
    target.textDistance = null;
    target.imageMapPreview = null;
    target.sheetLayout = null;
    target.imageArrowDown = null;
    target.groupBonusPlus = null;
    target.helperViews = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the fragment
    // through target.
    firstRegistrationLabelView.setOnClickListener(null);
    firstRegistrationLabelView = null;
    bonusLabelView.setOnClickListener(null);
    bonusLabelView = null;
    bonusPlusLabelView.setOnClickListener(null);
    bonusPlusLabelView = null;
    mapPreviewView.setOnClickListener(null);
    mapPreviewView = null;
  }
}
