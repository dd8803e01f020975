/*
 * Wires a car row holder to its model and license number text views, and routes clicks on the more
 * icon to the holder's onMoreClick. The constructor finds each view by id and fails on a missing
 * or mistyped one. unbind clears the fields and the click listener, and may run only once.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.ViewHolder target;

  private View iconMoreView;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(final CarAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.textModel = Utils.findRequiredViewAsType(source, R.id.textModel, "field 'textModel'", TextView.class);
    target.textLicenseNumber = Utils.findRequiredViewAsType(source, R.id.textLicenseNumber, "field 'textLicenseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iconMore, "method 'onMoreClick'");
    iconMoreView = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted reset, so
    // a double tap within one frame calls onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textModel = null;
    target.textLicenseNumber = null;

    iconMoreView.setOnClickListener(null);
    iconMoreView = null;
  }
}
