/*
 * Looks up the five views of one friend row and stores them in the matching ViewHolder fields;
 * unbind nulls those fields and throws if the binding was already cleared.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class ReferrerUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReferrerUserAdapter.ViewHolder target;

  @UiThread
  public ReferrerUserAdapter$ViewHolder_ViewBinding(ReferrerUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textBonus = Utils.findRequiredViewAsType(source, R.id.textBonus, "field 'textBonus'", TextView.class);
    target.textNote = Utils.findRequiredViewAsType(source, R.id.textNote, "field 'textNote'", TextView.class);
    // Bound as a plain View with no type check, since the holder only changes its visibility.
    target.imageCheck = Utils.findRequiredView(source, R.id.imageCheck, "field 'imageCheck'");
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferrerUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.textName = null;
    target.textBonus = null;
    target.textNote = null;
    target.imageCheck = null;
    target.textPhone = null;
  }
}
