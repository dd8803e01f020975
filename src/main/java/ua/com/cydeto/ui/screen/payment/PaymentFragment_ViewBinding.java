/*
 * Connects PaymentFragment's view fields and click handlers to the views of its inflated layout,
 * and disconnects them later. The constructor looks up each required view by id in source, casts
 * it to the field's type and assigns it into the fragment, and keeps a private reference to every
 * view that gets a click listener. Clicks go through DebouncingOnClickListener to the fragment's
 * onPayClick, onCancelClick or onAmountControlClick. Call unbind once after construction: it nulls
 * the fragment fields, removes each listener and drops the private references, and a second call
 * throws.
 */
package ua.com.cydeto.ui.screen.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PaymentFragment target;

  /**
   * The views that get listeners are kept apart from the fragment fields because some of them, the
   * label and image views, have no single-view field in the fragment, and unbind must still reach
   * them to remove their listeners.
   */
  private View payButtonView;

  private View cancelButtonView;

  private View googlePayButtonView;

  private View label10View;

  private View label25View;

  private View label50View;

  private View label75View;

  private View label100View;

  private View image10View;

  private View image25View;

  private View image50View;

  private View image75View;

  private View image100View;

  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    // The text argument names the binding in the error that is raised when the id is missing from
    // the layout or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'editAmount'", EditText.class);
    target.editBonusShare = Utils.findRequiredViewAsType(source, R.id.editBonusShare, "field 'editBonusShare'", EditText.class);
    target.textBonusAvailable = Utils.findRequiredViewAsType(source, R.id.textBonusAvailable, "field 'textBonusAvailable'", TextView.class);
    target.labelPayWithBonus = Utils.findRequiredViewAsType(source, R.id.labelPayWithBonus, "field 'labelPayWithBonus'", TextView.class);
    target.checkPayWithBonus = Utils.findRequiredViewAsType(source, R.id.checkPayWithBonus, "field 'checkPayWithBonus'", ImageView.class);
    // One lookup serves both the buttonPay field and its click handler; the view is cast to
    // TextView for the field only after the listener view is found.
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'onPayClick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.textPlace, "field 'textPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onCancelClick'");
    // buttonCancel is stored as a plain View, so no cast is needed.
    target.buttonCancel = view;
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.statusBarScrim = Utils.findRequiredView(source, R.id.statusBarScrim, "field 'statusBarScrim'");
    // The Google Pay button calls the same onPayClick as buttonPay, so both start the same payment
    // flow in the fragment.
    view = Utils.findRequiredView(source, R.id.buttonGooglePay, "field 'buttonGooglePay' and method 'onPayClick'");
    target.buttonGooglePay = view;
    googlePayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.textBonusPlusAvailable = Utils.findRequiredViewAsType(source, R.id.textBonusPlusAvailable, "field 'textBonusPlusAvailable'", TextView.class);
    target.groupRegularBonus = Utils.findRequiredViewAsType(source, R.id.groupRegularBonus, "field 'groupRegularBonus'", Group.class);
    // These ten views, five labels and five images, are bound only for clicks; the handler gets
    // the tapped view p0, so onAmountControlClick must tell from that view which amount was
    // chosen.
    view = Utils.findRequiredView(source, R.id.label10, "method 'onAmountControlClick'");
    label10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label25, "method 'onAmountControlClick'");
    label25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label50, "method 'onAmountControlClick'");
    label50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label75, "method 'onAmountControlClick'");
    label75View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label100, "method 'onAmountControlClick'");
    label100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image10, "method 'onAmountControlClick'");
    image10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image25, "method 'onAmountControlClick'");
    image25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image50, "method 'onAmountControlClick'");
    image50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image75, "method 'onAmountControlClick'");
    image75View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image100, "method 'onAmountControlClick'");
    image100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountControlClick(p0);
      }
    });
    // The five label views are looked up again and collected in the order 10, 25, 50, 75, 100,
    // which matches the order of the image views in amountControls, so index i in one list goes
    // with index i in the other.
    target.priceTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label10, "field 'priceTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label25, "field 'priceTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label50, "field 'priceTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label75, "field 'priceTexts'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.label100, "field 'priceTexts'", TextView.class));
    // Uses the same image ids that were given click listeners above, so each view in this list is
    // also a click target.
    target.amountControls = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image10, "field 'amountControls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image25, "field 'amountControls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image50, "field 'amountControls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image75, "field 'amountControls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image100, "field 'amountControls'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // Reading target first and checking it makes a repeated unbind fail with a clear
    // IllegalStateException instead of a NullPointerException on the already-cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown means that, even if a later line throws,
    // a retry reports "already cleared".
    this.target = null;

    target.toolbar = null;
    target.editAmount = null;
    target.editBonusShare = null;
    target.textBonusAvailable = null;
    target.labelPayWithBonus = null;
    target.checkPayWithBonus = null;
    target.buttonPay = null;
    target.textPlace = null;
    target.buttonCancel = null;
    target.statusBarScrim = null;
    target.buttonGooglePay = null;
    target.textBonusPlusAvailable = null;
    target.groupRegularBonus = null;
    target.priceTexts = null;
    target.amountControls = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners stops
    // the views from keeping the fragment reachable after unbind.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    googlePayButtonView.setOnClickListener(null);
    googlePayButtonView = null;
    label10View.setOnClickListener(null);
    label10View = null;
    label25View.setOnClickListener(null);
    label25View = null;
    label50View.setOnClickListener(null);
    label50View = null;
    label75View.setOnClickListener(null);
    label75View = null;
    label100View.setOnClickListener(null);
    label100View = null;
    image10View.setOnClickListener(null);
    image10View = null;
    image25View.setOnClickListener(null);
    image25View = null;
    image50View.setOnClickListener(null);
    image50View = null;
    image75View.setOnClickListener(null);
    image75View = null;
    image100View.setOnClickListener(null);
    image100View = null;
  }
}
