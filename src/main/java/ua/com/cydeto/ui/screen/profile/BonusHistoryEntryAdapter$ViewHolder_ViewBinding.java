/*
 * Connects a bonus history row holder to its three text views and later disconnects them. The
 * constructor looks up each view by id in the row and assigns it to the holder's field, failing if
 * a view is missing or of another type. unbind clears those fields and may be called only once.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class BonusHistoryEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BonusHistoryEntryAdapter.ViewHolder target;

  @UiThread
  public BonusHistoryEntryAdapter$ViewHolder_ViewBinding(BonusHistoryEntryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", TextView.class);
    target.textAmountSpent = Utils.findRequiredViewAsType(source, R.id.textAmountSpent, "field 'textAmountSpent'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusHistoryEntryAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textDescription = null;
    target.textAmountSpent = null;
  }
}
