/*
 * Assigns the found views to the fragment's package-visible fields in the constructor and keeps
 * the fragment until unbind, which nulls those fields and then refuses a second call.
 */
package ua.com.cydeto.ui.screen.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds OfferDetailsFragment's views (the offer details screen) to a given root view, and clears
 * them again on unbind.
 */
public class OfferDetailsFragment_ViewBinding implements Unbinder {
  private OfferDetailsFragment target;

  @UiThread
  public OfferDetailsFragment_ViewBinding(OfferDetailsFragment target, View source) {
    this.target = target;

    // The first missing id or mismatched view class throws IllegalStateException naming the quoted
    // field, so the fields after it stay unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textDetails = Utils.findRequiredViewAsType(source, R.id.textDetails, "field 'textDetails'", TextView.class);
    // nestedScrollView is bound only as View, so the fragment gets no scroll-view type through it.
    target.nestedScrollView = Utils.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferDetailsFragment target = this.target;
    // Clearing this.target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageOffer = null;
    target.textTitle = null;
    target.textDetails = null;
    target.nestedScrollView = null;
  }
}
