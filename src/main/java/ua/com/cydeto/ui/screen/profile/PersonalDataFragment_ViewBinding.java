/*
 * Looks up the profile fragment's views in its inflated layout, assigns them to the fragment's
 * fields and attaches click listeners that forward to its row handlers; unbind undoes all of this.
 * Each listener is a DebouncingOnClickListener, so a quick repeat tap is not forwarded. The four
 * row views are kept in fields only so unbind can detach their listeners, and unbind may run once
 * per binding.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  private PersonalDataFragment target;

  private View itemUserView;

  private View itemEmailView;

  private View itemCityView;

  private View itemBonusView;

  @UiThread
  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field or method
    // in the message.
    target.nestedScrollView = Utils.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    // The AsType variant also checks that the found view is of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.imageAvatar, "field 'imageAvatar'", ImageView.class);
    target.textSetting1 = Utils.findRequiredViewAsType(source, R.id.textSetting1, "field 'textSetting1'", TextView.class);
    target.textSetting2 = Utils.findRequiredViewAsType(source, R.id.textSetting2, "field 'textSetting2'", TextView.class);
    target.textSetting3 = Utils.findRequiredViewAsType(source, R.id.textSetting3, "field 'textSetting3'", TextView.class);
    target.textSetting4 = Utils.findRequiredViewAsType(source, R.id.textSetting4, "field 'textSetting4'", TextView.class);
    target.textSetting5 = Utils.findRequiredViewAsType(source, R.id.textSetting5, "field 'textSetting5'", TextView.class);
    target.textSetting8 = Utils.findRequiredViewAsType(source, R.id.textSetting8, "field 'textSetting8'", TextView.class);
    target.itemBonusPlus = Utils.findRequiredView(source, R.id.itemBonusPlus, "field 'itemBonusPlus'");
    view = Utils.findRequiredView(source, R.id.itemUser, "method 'onUserItemClick'");
    itemUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserItemClick();
      }
    });
    // Email and city both call onFieldClick with the tapped view, which tells the two apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.itemEmail, "method 'onFieldClick'");
    itemEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCity, "method 'onFieldClick'");
    itemCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemBonus, "method 'onBonusItemClick'");
    itemBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment does not keep views from a layout that is gone.
    target.nestedScrollView = null;
    target.toolbar = null;
    target.imageAvatar = null;
    target.textSetting1 = null;
    target.textSetting2 = null;
    target.textSetting3 = null;
    target.textSetting4 = null;
    target.textSetting5 = null;
    target.textSetting8 = null;
    target.itemBonusPlus = null;

    // Listeners are removed because each one refers to the fragment through target.
    itemUserView.setOnClickListener(null);
    itemUserView = null;
    itemEmailView.setOnClickListener(null);
    itemEmailView = null;
    itemCityView.setOnClickListener(null);
    itemCityView = null;
    itemBonusView.setOnClickListener(null);
    itemBonusView = null;
  }
}
