/*
 * Stores six views found under the given root in the fragment's package-visible fields and wires
 * buttonAdd to onAddClick. unbind nulls the fields, then detaches the listener through the
 * binding's own view reference, and throws if called again.
 */
package ua.com.cydeto.ui.screen.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.com.cydeto.R;

/**
 * Binds MyCarsFragment's views and click handler (the car list) to a given root view, and clears
 * them again on unbind.
 */
public class MyCarsFragment_ViewBinding implements Unbinder {
  private MyCarsFragment target;

  /**
   * Kept apart from target.buttonAdd because unbind nulls that field before it removes the
   * listener.
   */
  private View buttonAddView;

  @UiThread
  public MyCarsFragment_ViewBinding(final MyCarsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerCars = Utils.findRequiredViewAsType(source, R.id.recyclerCars, "field 'recyclerCars'", RecyclerView.class);
    // emptyContainer and buttonAdd are plain Views; the other lookups check the class and throw
    // IllegalStateException, naming the field, on a mismatch or missing id.
    target.emptyContainer = Utils.findRequiredView(source, R.id.emptyContainer, "field 'emptyContainer'");
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'textEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonAdd, "field 'buttonAdd' and method 'onAddClick'");
    target.buttonAdd = view;
    buttonAddView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target, not the field, so clearing
        // this.target alone would not stop clicks reaching the fragment.
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before it reaches buttonAddView, which is
    // null by then.
    this.target = null;

    target.toolbar = null;
    target.recyclerCars = null;
    target.emptyContainer = null;
    target.textEmpty = null;
    target.progressBar = null;
    target.buttonAdd = null;

    // Removing the listener stops the view from holding on to the fragment.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
