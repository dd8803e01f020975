/*
 * Binds a HomeOfferAdapter.ViewHolder's image and text fields to views in the item layout by id,
 * and clears them again on unbind; because the first unbind nulls the target, a second call
 * throws.
 */
package ua.com.cydeto.ui.screen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

public class HomeOfferAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeOfferAdapter.ViewHolder target;

  @UiThread
  public HomeOfferAdapter$ViewHolder_ViewBinding(HomeOfferAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of another type makes construction throw.
    target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
    target.textOffer = Utils.findRequiredViewAsType(source, R.id.textOffer, "field 'textOffer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOfferAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageOffer = null;
    target.textOffer = null;
  }
}
