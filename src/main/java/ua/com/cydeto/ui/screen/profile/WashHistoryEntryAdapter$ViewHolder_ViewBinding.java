/*
 * Looks up the date, address, amount and bonus views of one wash-history row and stores them in
 * the ViewHolder's fields, checking that each is a TextView; unbind nulls the fields and may run
 * only once.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class WashHistoryEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WashHistoryEntryAdapter.ViewHolder target;

  @UiThread
  public WashHistoryEntryAdapter$ViewHolder_ViewBinding(WashHistoryEntryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws with the quoted field description, so a row
    // layout that lacks one of these views fails when the holder is created.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textAmountSpent = Utils.findRequiredViewAsType(source, R.id.textAmountSpent, "field 'textAmountSpent'", TextView.class);
    target.textBonusSpent = Utils.findRequiredViewAsType(source, R.id.textBonusSpent, "field 'textBonusSpent'", TextView.class);
    target.labelBonusSpent = Utils.findRequiredViewAsType(source, R.id.labelBonusSpent, "field 'labelBonusSpent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WashHistoryEntryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind call throws at the null check above.
    this.target = null;

    target.textDate = null;
    target.textAddress = null;
    target.textAmountSpent = null;
    target.textBonusSpent = null;
    target.labelBonusSpent = null;
  }
}
