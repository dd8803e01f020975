/*
 * Looks up each view field of the fragment by id in the given root and assigns it straight into
 * the fragment during construction. unbind() later sets every one of those fields back to null.
 * The only state the binding keeps is the fragment reference, which lets unbind() run once after
 * construction.
 */
package ua.com.cydeto.ui.screen.rating;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds CarWashRatingFragment's views (the car wash rating screen) to a given root view, and clears
 * them again on unbind.
 */
public class CarWashRatingFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and null afterwards to mark the bindings as
   * cleared.
   */
  private CarWashRatingFragment target;

  @UiThread
  public CarWashRatingFragment_ViewBinding(CarWashRatingFragment target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception that quotes the description string when the id
    // is missing from the root or the view has another class than the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textRating = Utils.findRequiredViewAsType(source, R.id.textRating, "field 'textRating'", TextView.class);
    target.textRatingCount = Utils.findRequiredViewAsType(source, R.id.textRatingCount, "field 'textRatingCount'", TextView.class);
    target.recyclerRatings = Utils.findRequiredViewAsType(source, R.id.recyclerRatings, "field 'recyclerRatings'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.emptyContainer, "field 'emptyContainer'");
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.imageEmpty, "field 'imageEmpty'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'textEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashRatingFragment target = this.target;
    // A second unbind() fails here, because the first one already cleared the stored reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textAddress = null;
    target.ratingBar = null;
    target.textRating = null;
    target.textRatingCount = null;
    target.recyclerRatings = null;
    target.progressBar = null;
    target.emptyContainer = null;
    target.imageEmpty = null;
    target.textEmpty = null;
  }
}
