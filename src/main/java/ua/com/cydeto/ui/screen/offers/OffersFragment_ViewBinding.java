/*
 * Stores the toolbar and recyclerOffers found under the given root into the fragment's
 * package-visible fields, and keeps the fragment until unbind.
 */
package ua.com.cydeto.ui.screen.offers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds OffersFragment's views (the offer list) to a given root view, and clears them again on
 * unbind.
 */
public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  @UiThread
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws IllegalStateException if recyclerOffers is missing or not a RecyclerView.
    target.recyclerOffers = Utils.findRequiredViewAsType(source, R.id.recyclerOffers, "field 'recyclerOffers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; the views themselves are not changed.
    target.toolbar = null;
    target.recyclerOffers = null;
  }
}
